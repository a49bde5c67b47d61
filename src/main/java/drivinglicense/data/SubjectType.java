package drivinglicense.data;

/**
 * Question category with separate wrong, correct and unanswered counts plus a resume position for
 * each of the four sets.
 */
@org.a.b.a.b(a = "jkkmy_subject_type")
public class SubjectType {
    @org.a.b.a.a_2(a = "id", c = true, d = true)
    public int id;

    @org.a.b.a.a_2(a = "name")
    public String name; //题型

    @org.a.b.a.a_2(a = "num")
    public int num;

    @org.a.b.a.a_2(a = "w_num1")
    public int wNum1;
    @org.a.b.a.a_2(a = "c_num1")
    public int cNum1;
    @org.a.b.a.a_2(a = "no_num1")
    public int noNum1;
    /**
     * Set 1 progress; the groups ending in 2, 3 and 4 mirror it for their own sets.
     */
    @org.a.b.a.a_2(a = "current_id1")
    public int currentId1;  //当前答到位置
    
    @org.a.b.a.a_2(a = "w_num2")
    public int wNum2;
    @org.a.b.a.a_2(a = "c_num2")
    public int cNum2;
    @org.a.b.a.a_2(a = "no_num2")
    public int noNum2;
    @org.a.b.a.a_2(a = "current_id2")
    public int currentId2;  //当前答到位置
    
    @org.a.b.a.a_2(a = "w_num3")
    public int wNum3;
    @org.a.b.a.a_2(a = "c_num3")
    public int cNum3;
    @org.a.b.a.a_2(a = "no_num3")
    public int noNum3;
    @org.a.b.a.a_2(a = "current_id3")
    public int currentId3;  //当前答到位置
    
    @org.a.b.a.a_2(a = "w_num4")
    public int wNum4;
    @org.a.b.a.a_2(a = "c_num4")
    public int cNum4;
    @org.a.b.a.a_2(a = "no_num4")
    public int noNum4;
    @org.a.b.a.a_2(a = "current_id4")
    public int currentId4;  //当前答到位置
}
