/*
 * Room entity for the city_list table. Each row holds one city with its province, level, codes and
 * pinyin spellings, all as strings. Rows get a generated long id and no unique index is declared,
 * so the same city can be stored more than once unless callers prevent it.
 */
package app.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 城市列表实体
 */
@Entity(tableName = "city_list")
public class CityEntity {

    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the next key. A
     * non-zero id is inserted as given.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * provinceName
     */
    private String province;
    /**
     * cityName
     */
    private String city;
    /**
     * A free-form string. This class checks it against no set of values.
     */
    private String level;
    /**
     * provinceCode
     */
    private String provinceCode;
    /**
     * cityCode
     */
    private String cityCode;

    /**
     * cityPinyin
     */
    private String cityPinyin;
    /**
     * cityPinyinFirst
     */
    private String cityPinyinFirst;
    /**
     * provincePinyin
     */
    private String provincePinyin;
    /**
     * provincePinyinFirst
     */
    private String provincePinyinFirst;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public String getCityPinyinFirst() {
        return cityPinyinFirst;
    }

    /**
     * An object built in code keeps 0 here until its id is set or the object is read back from the
     * table.
     */
    public long getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvincePinyin() {
        return provincePinyin;
    }

    public String getProvincePinyinFirst() {
        return provincePinyinFirst;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public void setCityPinyinFirst(String cityPinyinFirst) {
        this.cityPinyinFirst = cityPinyinFirst;
    }

    /**
     * Setting a non-zero id before insert overrides key generation, so it can collide with an
     * existing row's id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvincePinyin(String provincePinyin) {
        this.provincePinyin = provincePinyin;
    }

    public void setProvincePinyinFirst(String provincePinyinFirst) {
        this.provincePinyinFirst = provincePinyinFirst;
    }
}
