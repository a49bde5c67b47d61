/*
 * Maps rows of jkkmy_subject_type for xUtils: a type name, an int num and four groups, suffixed 1
 * to 4, of w_num, c_num, no_num and current_id. Code should keep the four columns of one suffix
 * together.
 */
package drivinglicense.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "jkkmy_subject_type")
public class SubjectType {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "name")
    public String name; //题型

    @Column(name = "num")
    public int num;

    @Column(name = "w_num1")
    public int wNum1;
    @Column(name = "c_num1")
    public int cNum1;
    @Column(name = "no_num1")
    public int noNum1;
    /**
     * Stored per group, so each suffix keeps its own resume position for the same type.
     */
    @Column(name = "current_id1")
    public int currentId1;  //当前答到位置
    
    /**
     * Second group, laid out like the first.
     */
    @Column(name = "w_num2")
    public int wNum2;
    @Column(name = "c_num2")
    public int cNum2;
    @Column(name = "no_num2")
    public int noNum2;
    @Column(name = "current_id2")
    public int currentId2;  //当前答到位置
    
    /**
     * Third group, laid out like the first.
     */
    @Column(name = "w_num3")
    public int wNum3;
    @Column(name = "c_num3")
    public int cNum3;
    @Column(name = "no_num3")
    public int noNum3;
    @Column(name = "current_id3")
    public int currentId3;  //当前答到位置
    
    /**
     * Fourth group, laid out like the first.
     */
    @Column(name = "w_num4")
    public int wNum4;
    @Column(name = "c_num4")
    public int cNum4;
    @Column(name = "no_num4")
    public int noNum4;
    @Column(name = "current_id4")
    public int currentId4;  //当前答到位置
}
