// Stand-in for CityPicker's located-city model (com.zaaach.citypicker): the city found by location.
package city;

public class LocationCity extends CityItem {
    public LocationCity(String name, String province, String code) {
        super(name, province, code);
    }
}
