/*
 * Room database at schema version 1 with the single FavouriteDesign table, reached through
 * roomDao.
 */
package com.jalmedor.cakesideas.birthday.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = FavouriteDesign.class, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public abstract RoomDao roomDao();

}
