/*
 * Maps rows of jkkmy_img_type for xUtils: an id, a name, an int num and four image strings img01
 * to img04.
 */
package drivinglicense.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "jkkmy_img_type")
public class ImageType {
    /**
     * xUtils assigns this id on insert because autoGen is set.
     */
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "name")
    public String name;

    @Column(name = "num")
    public int num;

    @Column(name = "img01")
    public String img01;
    @Column(name = "img02")
    public String img02;
    @Column(name = "img03")
    public String img03;
    @Column(name = "img04")
    public String img04;
}
