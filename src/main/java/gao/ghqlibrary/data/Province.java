/*
 * Top level of the area tree, whose parent field, despite the name, holds its child City list.
 */
package gao.ghqlibrary.data;

import java.util.ArrayList;

public class Province extends AreaItem {
    ArrayList<City> parent;

    public ArrayList<City> getParent() {
        return parent;
    }

    public void setParent(ArrayList<City> parent) {
        this.parent = parent;
    }
}
