// Stand-in for CityPicker's city model (com.zaaach.citypicker): one city row of the picker.
package city;

public class CityItem {
    private final String name;
    private final String province;
    private final String code;

    public CityItem(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }
}
