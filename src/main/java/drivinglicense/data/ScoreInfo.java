package drivinglicense.data;

/**
 * One stored exam result; yNum plus wNum can be less than subjectNum when questions are left
 * unanswered.
 */
@org.a.b.a.b(a = "scoreinfo")
public class ScoreInfo {
    @org.a.b.a.a_2(a = "id", c = true, d = true)
    public int id;

    @org.a.b.a.a_2(a = "createtime")
    public String createTime;

    @org.a.b.a.a_2(a = "maintype")
    public int mainType;

    @org.a.b.a.a_2(a = "subjectnum")
    public int subjectNum; //题目数量

    @org.a.b.a.a_2(a = "status")
    public int status;

    @org.a.b.a.a_2(a = "y_num")
    public int yNum; //正确题数

    @org.a.b.a.a_2(a = "w_num")
    public int wNum; //错误题数

    @org.a.b.a.a_2(a = "score")
    public int score; //分数

    @org.a.b.a.a_2(a = "usetime")
    public String useTime; //答题时间
}
