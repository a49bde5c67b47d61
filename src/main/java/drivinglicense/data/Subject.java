/*
 * Maps a question row of jkkmy_subject for xUtils: question text, an image string, four option
 * texts, the right answer as an int, an explanation and three category ints. It also has four
 * progress groups with suffixes 1 to 4. Each group has the same seven columns: current status,
 * right and wrong counts, original-wrong mark, status mark and two time ints. Code that works on
 * one group must use the same suffix for all seven columns.
 */
package drivinglicense.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "jkkmy_subject")
public class Subject {
    @Column(name = "id", isId = true, autoGen = true)
    public int id; //标识

    @Column(name = "question")
    public String question; //问题

    @Column(name = "img")
    public String img; //图片

    @Column(name = "answer_a")
    public String answerA; //选项A

    @Column(name = "answer_b")
    public String answerB; //选项B

    @Column(name = "answer_c")
    public String answerC; //选项C

    @Column(name = "answer_d")
    public String answerD; //选项D

    /**
     * Stored as an int, not as an option letter.
     */
    @Column(name = "result")
    public int result; //正确答案

    @Column(name = "explain")
    public String explain; //答案解释

    @Column(name = "type_1")
    public int type1; //第一分类

    @Column(name = "type_2")
    public int type2; //第二分类

    @Column(name = "type_3")
    public int type3; //第三分类

    @Column(name = "c_status1")
    public int cStatus1; //当前状态

    @Column(name = "y_num1")
    public int yNum1; //答对次数

    @Column(name = "w_num1")
    public int wNum1; //答错次数

    @Column(name = "w_status1")
    public int wStatus1; //原错题标记

    @Column(name = "status1")
    public int status1; //身份标记

    /**
     * Time values are plain ints, not date types.
     */
    @Column(name = "c_time1")
    public int cTime1;

    @Column(name = "w_time1")
    public int wTime1;

    /**
     * Second group, laid out exactly as the first.
     */
    @Column(name = "c_status2")
    public int cStatus2; //当前状态

    @Column(name = "y_num2")
    public int yNum2; //答对次数

    @Column(name = "w_num2")
    public int wNum2; //答错次数

    @Column(name = "w_status2")
    public int wStatus2; //原错题标记

    @Column(name = "status2")
    public int status2; //身份标记

    @Column(name = "c_time2")
    public int cTime2;

    @Column(name = "w_time2")
    public int wTime2;

    /**
     * Third group, laid out exactly as the first.
     */
    @Column(name = "c_status3")
    public int cStatus3; //当前状态

    @Column(name = "y_num3")
    public int yNum3; //答对次数

    @Column(name = "w_num3")
    public int wNum3; //答错次数

    @Column(name = "w_status3")
    public int wStatus3; //原错题标记

    @Column(name = "status3")
    public int status3; //身份标记

    @Column(name = "c_time3")
    public int cTime3;

    @Column(name = "w_time3")
    public int wTime3;

    /**
     * Fourth group, laid out exactly as the first.
     */
    @Column(name = "c_status4")
    public int cStatus4; //当前状态

    @Column(name = "y_num4")
    public int yNum4; //答对次数

    @Column(name = "w_num4")
    public int wNum4; //答错次数

    @Column(name = "w_status4")
    public int wStatus4; //原错题标记

    @Column(name = "status4")
    public int status4; //身份标记

    @Column(name = "c_time4")
    public int cTime4;

    @Column(name = "w_time4")
    public int wTime4;
    public int reserved1;
    public int reserved2;
}
