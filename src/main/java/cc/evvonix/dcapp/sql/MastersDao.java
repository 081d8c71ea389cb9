/*
 * Room data access for master lists: languages, doctor types, doctors, brands and recommended
 * brands. Lists are written in bulk with replace-on-conflict and read back filtered to active
 * rows. Each table also reports its newest last_modified_date, and doctors alone can be cleared in
 * full.
 */
package cc.evvonix.dcapp.sql;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.BrandRecommended;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.DoctorType;
import cc.evvonix.dcapp.model.Language;

import java.util.Date;
import java.util.List;

@Dao
public interface MastersDao {

    /**
     * REPLACE deletes any stored row with the same primary key and inserts the new one, so writing
     * a list again overwrites earlier copies instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllLanguages(List<Language> languageList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDoctorTypes(List<DoctorType> doctorTypeList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDoctors(List<Doctor> doctorList);

    /**
     * Clears every doctor row, active or not.
     */
    @Query("Delete from doctor")
    void deleteAllDoctors();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllBrands(List<Brand> brandList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllBrandRecommended(List<BrandRecommended> brandRecommendedList);

    /**
     * With is_active as the whole condition, only rows where it is non-zero are kept; inactive and
     * NULL rows are hidden from these reads.
     */
    @Query("Select * from language where is_active")
    List<Language> getAllLanguages();

    @Query("Select * from doctor_type where is_active")
    List<DoctorType> getAllDoctorTypes();

    @Query("Select * from doctor where is_active")
    List<Doctor> getAllDoctors();

    @Query("Select * from brand where is_active")
    List<Brand> getAllBrands();

    @Query("Select * from brand where brandId=:brandId and is_active")
    Brand getBrandById(String brandId);

    @Query("Select * from brand_recommend where is_active")
    List<BrandRecommended> getAllBrandRecommended();

    /**
     * Returns null when the id is unknown or the row is inactive.
     */
    @Query("Select * from brand_recommend where brand_rec_id=:brandRecId and is_active")
    BrandRecommended getBrandRecById(int brandRecId);

    /**
     * Gives the newest modification time stored in the table, or null when the table is empty.
     */
    @Query("select MAX(last_modified_date) from language")
    Date getLastModifiedDateLanguages();

    @Query("select MAX(last_modified_date) from doctor_type")
    Date getLastModifiedDateDoctorTypes();

    @Query("select MAX(last_modified_date) from doctor")
    Date getLastModifiedDateDoctors();

    @Query("select MAX(last_modified_date) from brand")
    Date getLastModifiedDateBrands();

    @Query("select MAX(last_modified_date) from brand_recommend")
    Date getLastModifiedDateBrandRecommended();
}
