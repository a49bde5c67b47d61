package drivinglicense.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state shared across the app. Application.onCreate fills the settings from the
 * preferences, and AppUtils.setupColumns sets the column names for the current mainType.
 */
public class AppConfig {
	//驾照类型 1小车 2货车 3客车 4摩托车，0为未选择
	public static int mainType = 0;
	//今天的日期，yyMMdd
	public static int date = 0;
	//存储根目录
	public static String storagePath;
	//字号
	public static int textSize = 18;
	//夜间模式
	public static boolean nightMode = false;
	//答对自动跳转下一题
	public static boolean autoNext = true;
	//答对后移出错题
	public static boolean tfWrong = false;
	//设置页的入口，0练习，1考试或错题回顾（不显示自动跳转）
	public static int autoNextOption = 0;
	//最近一次暂停或恢复的时间，毫秒
	public static long lastPauseTime = 0;
	//离开超过此间隔（毫秒）再回来时重新显示启动页
	public static long splashInterval = 5 * 60 * 1000;
	//翻页计数，用于插屏广告
	public static int adCounter = 0;
	//新版本信息，默认为空
	public static VersionInfo versionInfo = new VersionInfo();
	//错题本
	public static List<Subject> wrongList = new ArrayList<Subject>();

	//当前驾照类型的列名，由AppUtils.setupColumns设置
	public static String cStatusCol;
	/**
	 * These names depend on mainType. Call AppUtils.setupColumns again whenever mainType changes,
	 * as AppTestCase.home does, or queries use the old type's columns.
	 */
	public static String yNumCol;
	public static String wNumKey;
	public static String wStatusCol;
	public static String statusCol;
	public static String cTimeCol;
	public static String wTimeCol;
	public static String cNumCol;
	public static String wNumCol;
	public static String noNumCol;
	public static String currentIdCol;
	public static String numCol;
	public static String currentIdColumn;

	/**
	 * Each field starts as an empty string, never null, so readers can use them before any version
	 * is loaded.
	 */
	public static class VersionInfo {
		public String version = "";
		public String content = "";
		public String downloadUrl = "";
	}
}
