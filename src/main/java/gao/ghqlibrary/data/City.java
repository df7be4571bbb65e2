/*
 * Middle level of the area tree, holding its child Country list in the county field.
 */
package gao.ghqlibrary.data;

import java.util.ArrayList;

public class City extends AreaItem {
    ArrayList<Country> county;

    public ArrayList<Country> getCounty() {
        return county;
    }

    public void setCounty(ArrayList<Country> county) {
        this.county = county;
    }
}
