/*
 * Turns a region JSON payload into a three-level tree of provinces, cities and areas, each named
 * by a Region whose code and name come from a two-element JSON array. Gson reaches RegionAdapter
 * through the class annotation. parseRegion walks province_list and calls parseCities for each
 * province, which calls parseAreas for each city. Child lists are found by using the parent's code
 * as a key into the flat maps province2city_list and city2county_list. An entry that is not a JSON
 * array is logged, and the parse then returns an entity whose provinces field is null.
 */
package com.bytedance.ad.business.main.entity;

import com.bytedance.ad.utils.LogUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@JsonAdapter(RegionEntity.RegionAdapter.class)
public class RegionEntity {
    /**
     * Transient, so Gson's reflective field handling leaves it alone and only RegionAdapter fills
     * it.
     */
    public transient List<Province> provinces;

    public static class Province {
        public Region region;
        public List<City> cities;
    }

    public static class City {
        public Region region;
        public List<Region> areas;
    }

    /**
     * Shared node type for provinces, cities and areas, and its name is what the picker view
     * displays.
     */
    public static class Region implements IPickerViewData {
        public String name;
        public String code;

        public Region() {
        }

        /**
         * Takes the code first and the name second, the same order as the elements of each JSON
         * pair.
         */
        public Region(String code, String name) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * Each of its three parse methods begins with its own PatchProxy check, so any of them can be
     * taken over separately.
     */
    static class RegionAdapter implements JsonDeserializer<RegionEntity> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RegionEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Delegates to parseRegion, which holds the PatchProxy check and the error handling.
            return parseRegion(json, typeOfT, context);
        }

        public RegionEntity parseRegion(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, 1526);
            if (result.isSupported) {
                return (RegionEntity) result.result;
            }

            // The entity is created before any parsing, so a caught JsonParseException still
            // returns a non-null RegionEntity whose provinces stays null.
            RegionEntity entity = null;
            try {
                entity = new RegionEntity();
                JsonObject jsonObject = json.getAsJsonObject();
                // Expected shape, for example: province_list is [["P1","Alpha"]],
                // province2city_list is {"P1":[["C1","Beta"]]}, and city2county_list is
                // {"C1":[["A1","Gamma"]]}, which yields province Alpha, city Beta and area Gamma.
                JsonArray provinceArray = jsonObject.getAsJsonArray("province_list");
                JsonObject cityObject = jsonObject.getAsJsonObject("province2city_list");
                JsonObject areaObject = jsonObject.getAsJsonObject("city2county_list");
                List<Province> provinces = new ArrayList<>();
                JsonElement element;
                for (JsonElement provinceElement : provinceArray) {
                    if (!provinceElement.isJsonArray()) {
                        throw new JsonParseException("Unexpected JSON type: " + provinceElement.getClass().getSimpleName());
                    }

                    Province province = new Province();
                    JsonArray arContent = provinceElement.getAsJsonArray();
                    // Index 0 is read as the code and index 1 as the name, and any further
                    // elements are ignored.
                    element = arContent.get(0);
                    String provinceCode = element.getAsString();
                    element = arContent.get(1);
                    String provinceName = element.getAsString();
                    province.region = new Region(provinceCode, provinceName);
                    // A province whose code has no key in province2city_list gets cities set to
                    // null rather than an empty list.
                    province.cities = parseCities(cityObject, areaObject, province.region.code);
                    provinces.add(province);
                }
                // Assigned only after every province has parsed, so a failure part way through
                // discards the provinces built so far.
                entity.provinces = provinces;
            } catch (JsonParseException e) {
                LogUtils.logException(e);
            }
            return entity;
        }

        ArrayList<City> parseCities(JsonObject cityObject, JsonObject areaObject, String provinceCode) throws JsonParseException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{cityObject, areaObject, provinceCode}, this, changeQuickRedirect, false, 1528);
            if (result.isSupported) {
                return (ArrayList<City>) result.result;
            }

            // getAsJsonArray gives null for an absent key, which is passed back as a null list,
            // while an empty array yields an empty list.
            JsonArray cityArray = cityObject.getAsJsonArray(provinceCode);
            if (cityArray == null) {
                return null;
            }
            ArrayList<City> cities = new ArrayList<>();
            for (JsonElement cityElement : cityArray) {
                if (!cityElement.isJsonArray()) {
                    throw new JsonParseException("Unexpected JSON type: " + cityElement.getClass().getSimpleName());
                }
                City city = new City();
                JsonArray arContent = cityElement.getAsJsonArray();
                JsonElement element = arContent.get(0);
                String cityCode = element.getAsString();
                element = arContent.get(1);
                String cityName = element.getAsString();
                city.region = new Region(cityCode, cityName);
                // Areas are matched the same way, using this city's code as the key into
                // city2county_list.
                city.areas = parseAreas(areaObject, city.region.code);
                cities.add(city);
            }
            return cities;
        }

        ArrayList<Region> parseAreas(JsonObject areaObject, String cityCode) throws JsonParseException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{areaObject, cityCode}, this, changeQuickRedirect, false, 1527);
            if (result.isSupported) {
                return (ArrayList<Region>) result.result;
            }

            JsonArray areaArray = areaObject.getAsJsonArray(cityCode);
            if (areaArray == null) {
                return null;
            }
            ArrayList<Region> areas = new ArrayList<>();
            for (JsonElement areaElement : areaArray) {
                if (!areaElement.isJsonArray()) {
                    throw new JsonParseException("Unexpected JSON type: " + areaElement.getClass().getSimpleName());
                }
                // Areas are leaves, so they are built with the no-argument constructor and their
                // fields set directly.
                Region region = new Region();
                JsonArray arContent = areaElement.getAsJsonArray();
                JsonElement element = arContent.get(0);
                region.code = element.getAsString();
                element = arContent.get(1);
                region.name = element.getAsString();
                areas.add(region);
            }
            return areas;
        }
    }
}
