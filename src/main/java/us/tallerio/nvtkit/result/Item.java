/*
 * Plain holder of one name and value string pair, with no logic.
 */
package us.tallerio.nvtkit.result;

public class Item {

    public String name;
    public String value;
}
