/*
 * Lowest level of the area tree, held in City's county list; it adds nothing to AreaItem.
 */
package gao.ghqlibrary.data;

public class Country extends AreaItem {
}
