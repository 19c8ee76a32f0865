/*
 * Data holder for an address: flat recipient and order fields, plus a nested Province, City and
 * Area name tree under ProvinceItems.
 */
package com.ixnoria.up.now.live.bean;

import java.util.List;

public class AddressDtailsEntity {
    public String Mobile, RecipientName, Address, ZipCode;
    public int SellerId;
    public int OrderId;
    public Data ProvinceItems;
    public String Province;
    public String City;
    public String Area;

    /**
     * These are non-static inner classes, so plain Java construction needs an enclosing instance.
     */
    public class ProvinceEntity {
        public String Name;
        public List<CityEntity> City;

        public class AreaEntity {
            public String Name;
        }

        public class CityEntity {
            public String Name;
            public List<AreaEntity> Area;
        }
    }

    public class Data {
        public List<ProvinceEntity> Province;
    }
}
