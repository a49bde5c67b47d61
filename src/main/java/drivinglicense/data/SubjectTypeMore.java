/*
 * Maps rows of jkkmy_subject_type_more for xUtils: a type name, a short code, and four question
 * counts, each paired with a current position of the same suffix.
 */
package drivinglicense.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "jkkmy_subject_type_more")
public class SubjectTypeMore {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "name")
    public String name; //题型

    @Column(name = "code")
    public String code; //题型简称

    /**
     * num1 pairs with currentId1, and likewise for suffixes 2 to 4.
     */
    @Column(name = "num1")
    public int num1;   //题数1
    @Column(name = "num2")
    public int num2;   //题数2
    @Column(name = "num3")
    public int num3;   //题数3
    @Column(name = "num4")
    public int num4;   //题数4

    @Column(name = "current_id1")
    public int currentId1;  //当前答到位置1
    @Column(name = "current_id2")
    public int currentId2;  //当前答到位置2
    @Column(name = "current_id3")
    public int currentId3;  //当前答到位置3
    @Column(name = "current_id4")
    public int currentId4;  //当前答到位置4
}
