/*
 * Holds one dancer's name, image path and ad flag, which defaults to empty.
 */
package app.dancer;

public class DancerItem {

    public String name;
    public String path;
    public String ad = "";

}
