/*
 * Maps rows of jkkmy_img_record for xUtils, pairing a name with an image string; no id column is
 * declared.
 */
package drivinglicense.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "jkkmy_img_record")
public class ImageRecord {
    @Column(name = "name")
    public String name;

    @Column(name = "img")
    public String img;

}
