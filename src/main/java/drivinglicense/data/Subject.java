package drivinglicense.data;

/**
 * One question, with four parallel sets of progress fields numbered 1 to 4.
 */
@org.a.b.a.b(a = "jkkmy_subject")
public class Subject {
    @org.a.b.a.a_2(a = "id", c = true, d = true)
    public int id; //标识

    @org.a.b.a.a_2(a = "question")
    public String question; //问题

    @org.a.b.a.a_2(a = "img")
    public String img; //图片

    @org.a.b.a.a_2(a = "answer_a")
    public String answerA; //选项A

    @org.a.b.a.a_2(a = "answer_b")
    public String answerB; //选项B

    @org.a.b.a.a_2(a = "answer_c")
    public String answerC; //选项C

    @org.a.b.a.a_2(a = "answer_d")
    public String answerD; //选项D

    /**
     * Answer index for answerA to answerD; the encoding is set by the bundled database.
     */
    @org.a.b.a.a_2(a = "result")
    public int result; //正确答案

    @org.a.b.a.a_2(a = "explain")
    public String explain; //答案解释

    @org.a.b.a.a_2(a = "type_1")
    public int type1; //第一分类

    @org.a.b.a.a_2(a = "type_2")
    public int type2; //第二分类

    @org.a.b.a.a_2(a = "type_3")
    public int type3; //第三分类

    /**
     * Each numbered group of seven fields (c_status, y_num, w_num, w_status, status, c_time,
     * w_time) tracks one set; a change to one group must be repeated in the other three.
     */
    @org.a.b.a.a_2(a = "c_status1")
    public int cStatus1; //当前状态

    @org.a.b.a.a_2(a = "y_num1")
    public int yNum1; //答对次数

    @org.a.b.a.a_2(a = "w_num1")
    public int wNum1; //答错次数

    @org.a.b.a.a_2(a = "w_status1")
    public int wStatus1; //原错题标记

    @org.a.b.a.a_2(a = "status1")
    public int status1; //身份标记

    @org.a.b.a.a_2(a = "c_time1")
    public int cTime1;

    @org.a.b.a.a_2(a = "w_time1")
    public int wTime1;

    @org.a.b.a.a_2(a = "c_status2")
    public int cStatus2; //当前状态

    @org.a.b.a.a_2(a = "y_num2")
    public int yNum2; //答对次数

    @org.a.b.a.a_2(a = "w_num2")
    public int wNum2; //答错次数

    @org.a.b.a.a_2(a = "w_status2")
    public int wStatus2; //原错题标记

    @org.a.b.a.a_2(a = "status2")
    public int status2; //身份标记

    @org.a.b.a.a_2(a = "c_time2")
    public int cTime2;

    @org.a.b.a.a_2(a = "w_time2")
    public int wTime2;

    @org.a.b.a.a_2(a = "c_status3")
    public int cStatus3; //当前状态

    @org.a.b.a.a_2(a = "y_num3")
    public int yNum3; //答对次数

    @org.a.b.a.a_2(a = "w_num3")
    public int wNum3; //答错次数

    @org.a.b.a.a_2(a = "w_status3")
    public int wStatus3; //原错题标记

    @org.a.b.a.a_2(a = "status3")
    public int status3; //身份标记

    @org.a.b.a.a_2(a = "c_time3")
    public int cTime3;

    @org.a.b.a.a_2(a = "w_time3")
    public int wTime3;

    @org.a.b.a.a_2(a = "c_status4")
    public int cStatus4; //当前状态

    @org.a.b.a.a_2(a = "y_num4")
    public int yNum4; //答对次数

    @org.a.b.a.a_2(a = "w_num4")
    public int wNum4; //答错次数

    @org.a.b.a.a_2(a = "w_status4")
    public int wStatus4; //原错题标记

    @org.a.b.a.a_2(a = "status4")
    public int status4; //身份标记

    @org.a.b.a.a_2(a = "c_time4")
    public int cTime4;

    @org.a.b.a.a_2(a = "w_time4")
    public int wTime4;
    /**
     * Not annotated as columns, so these fields are never loaded or saved.
     */
    public int reserved1;
    public int reserved2;
}
