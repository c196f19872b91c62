/*
 * Access to the FavouriteDesign table: insert one row, list all rows by descending bId, and delete
 * or test for rows matching a birthId.
 */
package com.jalmedor.cakesideas.birthday.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomDao {

    /**
     * With ABORT, an insert that breaks a constraint, such as a repeated non-zero bId, throws
     * instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void saveDesign(FavouriteDesign favouriteDesign);

    @Query("SELECT * FROM FavouriteDesign ORDER BY bId DESC")
    List<FavouriteDesign> getFavouriteDesign();

    @Query("DELETE FROM FavouriteDesign WHERE birthId= :id")
    void deleteDesign(String id);

    @Query("SELECT EXISTS(SELECT * FROM FavouriteDesign WHERE birthId= :id)")
    Boolean is_design_exist(String id);



}
