/*
 * Maps rows of scoreinfo for xUtils: each row records one result with creation time and time used
 * as strings, a main type, counts of questions and of right and wrong answers, a score and a
 * status.
 */
package drivinglicense.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "scoreinfo")
public class ScoreInfo {
    @Column(name = "id", isId = true, autoGen = true)
    public int id;

    @Column(name = "createtime")
    public String createTime;

    @Column(name = "maintype")
    public int mainType;

    @Column(name = "subjectnum")
    public int subjectNum; //题目数量

    @Column(name = "status")
    public int status;

    @Column(name = "y_num")
    public int yNum; //正确题数

    @Column(name = "w_num")
    public int wNum; //错误题数

    @Column(name = "score")
    public int score; //分数

    @Column(name = "usetime")
    public String useTime; //答题时间
}
