package drivinglicense.data;

/**
 * Row of jkkmy_img_type; num sits next to up to four image fields, img01 to img04.
 */
@org.a.b.a.b(a = "jkkmy_img_type")
public class ImageType {
    @org.a.b.a.a_2(a = "id", c = true, d = true)
    public int id;

    @org.a.b.a.a_2(a = "name")
    public String name;

    @org.a.b.a.a_2(a = "num")
    public int num;

    @org.a.b.a.a_2(a = "img01")
    public String img01;
    @org.a.b.a.a_2(a = "img02")
    public String img02;
    @org.a.b.a.a_2(a = "img03")
    public String img03;
    @org.a.b.a.a_2(a = "img04")
    public String img04;
}
