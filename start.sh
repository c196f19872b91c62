#!/usr/bin/env bash
# The app's start here: runs the backend replacement (stubs/backend), then launches the app's
# launcher activity under Robolectric, which stands in for Android, and prints its first screen.
set -euo pipefail
cd "$(dirname "$0")"
java stubs/backend/BackendServer.java &
server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do
  if (exec 3<>/dev/tcp/localhost/8089) 2>/dev/null; then break; fi
  sleep 0.2
done
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
