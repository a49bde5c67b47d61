package drivinglicense.data;

/**
 * Row of jkkmy_img_record, keyed by name, with no id column.
 */
@org.a.b.a.b(a = "jkkmy_img_record")
public class ImageRecord {
    @org.a.b.a.a_2(a = "name")
    public String name;

    @org.a.b.a.a_2(a = "img")
    public String img;

}
