package drivinglicense.data;

/**
 * Category with its own question count and resume position for each of the four sets.
 */
@org.a.b.a.b(a = "jkkmy_subject_type_more")
public class SubjectTypeMore {
    @org.a.b.a.a_2(a = "id", c = true, d = true)
    public int id;

    @org.a.b.a.a_2(a = "name")
    public String name; //题型

    @org.a.b.a.a_2(a = "code")
    public String code; //题型简称

    /**
     * num1 to num4 and currentId1 to currentId4 are matched by suffix, so numN pairs with
     * currentIdN.
     */
    @org.a.b.a.a_2(a = "num1")
    public int num1;   //题数1
    @org.a.b.a.a_2(a = "num2")
    public int num2;   //题数2
    @org.a.b.a.a_2(a = "num3")
    public int num3;   //题数3
    @org.a.b.a.a_2(a = "num4")
    public int num4;   //题数4

    @org.a.b.a.a_2(a = "current_id1")
    public int currentId1;  //当前答到位置1
    @org.a.b.a.a_2(a = "current_id2")
    public int currentId2;  //当前答到位置2
    @org.a.b.a.a_2(a = "current_id3")
    public int currentId3;  //当前答到位置3
    @org.a.b.a.a_2(a = "current_id4")
    public int currentId4;  //当前答到位置4
}
