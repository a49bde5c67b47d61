/*
 * Static helpers for the quiz data: time formatting, random index picking, file checks, and
 * per-subject statistics. AppConfig.mainType selects which of four numbered column sets is in use.
 * setupColumns copies that set's names into AppConfig, and updateCounts relies on those names, so
 * setupColumns must run after mainType changes.
 */
package drivinglicense.utils;

import drivinglicense.data.AppConfig;
import drivinglicense.data.Application;
import drivinglicense.data.SubjectType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.xutils.ex.DbException;

public class AppUtils {
	/**
	 * Formats the current time to minute precision, using the default locale and time zone.
	 */
	public static String formatNow(){
		String pattern="yyyy-MM-dd HH:mm";
		SimpleDateFormat sdf=new SimpleDateFormat(pattern);
		Date date=new Date(System.currentTimeMillis());
		String formatDate=sdf.format(date);
		return formatDate;
	}
	
	/**
	 * Draws values in [0, range) until size distinct ones are collected; for range 5 and size 3,
	 * it returns three different numbers from 0 to 4. The loop ends only once that many distinct
	 * values exist, so size must not exceed range. A size of zero or less still yields one value,
	 * because the add runs before the check.
	 */
	public static Set<Integer> randomUniqueInts(int range,int size){
		Set<Integer> set=new HashSet<Integer>();
		while(true){
			set.add((int)(Math.random()*range));
			if(set.size()>=size){
				break;
			}	
		}
		return set;
	}
	
	/**
	 * Loads the subject row by id, adds c and w to its correct and wrong counts, and subtracts n
	 * from its no-count, in the slot for the current mainType. Only the three columns named in
	 * AppConfig are written back. Database errors are silently dropped.
	 */
	public static void updateCounts(int id,int c,int w,int n){
		try{
			SubjectType st=Application.sdkHelper.findById(SubjectType.class, id);
			int type=AppConfig.mainType;
			// Types 0 and 1 share slot 1. Any other value changes no field, but the update still
			// runs.
			switch(type){
			case 0:
			case 1:
				st.cNum1=st.cNum1+c;
				st.wNum1=st.wNum1+w;
				st.noNum1=st.noNum1-n;
				break;
			case 2:
				st.cNum2=st.cNum2+c;
				st.wNum2=st.wNum2+w;
				st.noNum2=st.noNum2-n;
				break;
			case 3:
				st.cNum3=st.cNum3+c;
				st.wNum3=st.wNum3+w;
				st.noNum3=st.noNum3-n;
				break;
			case 4:
				st.cNum4=st.cNum4+c;
				st.wNum4=st.wNum4+w;
				st.noNum4=st.noNum4-n;
				break;
			}
			Application.sdkHelper.update(st,AppConfig.cNumCol,AppConfig.wNumCol,AppConfig.noNumCol);
		}catch(DbException e){}
	}
	
	/**
	 * Returns false both when the path is missing and when building or checking the File throws.
	 */
	public static boolean fileExists(String fileNamePath){
		try{
			File myFile=new File(fileNamePath);
			if(myFile.exists()==false)
				return false;
		}catch(Exception ex){
			return false;
		}
		return true;
	}
	
	/**
	 * Maps mainType to a column suffix, with 0 and 1 giving suffix 1. Any value outside 0 to 4
	 * leaves the previous names in place.
	 */
	public static void setupColumns(){
		switch(AppConfig.mainType){
		case 0:
		case 1:
			AppConfig.cStatusCol="c_status1";
			AppConfig.yNumCol="y_num1";
			AppConfig.wNumKey="w_num1";
			AppConfig.wStatusCol="w_status1";
			AppConfig.statusCol="status1";
			AppConfig.cTimeCol="c_time1";
			AppConfig.wTimeCol="w_time1";
			AppConfig.cNumCol="c_num1";
			AppConfig.wNumCol="w_num1";
			AppConfig.noNumCol="no_num1";
			AppConfig.currentIdCol="current_id1";
			AppConfig.numCol="num1";
			AppConfig.currentIdColumn="current_id1";
			break;
		case 2:
			AppConfig.cStatusCol="c_status2";
			AppConfig.yNumCol="y_num2";
			AppConfig.wNumKey="w_num2";
			AppConfig.wStatusCol="w_status2";
			AppConfig.statusCol="status2";
			AppConfig.cTimeCol="c_time2";
			AppConfig.wTimeCol="w_time2";
			AppConfig.cNumCol="c_num2";
			AppConfig.wNumCol="w_num2";
			AppConfig.noNumCol="no_num2";
			AppConfig.currentIdCol="current_id2";
			AppConfig.numCol="num2";
			AppConfig.currentIdColumn="current_id2";
			break;
		case 3:
			AppConfig.cStatusCol="c_status3";
			AppConfig.yNumCol="y_num3";
			AppConfig.wNumKey="w_num3";
			AppConfig.wStatusCol="w_status3";
			AppConfig.statusCol="status3";
			AppConfig.cTimeCol="c_time3";
			AppConfig.wTimeCol="w_time3";
			AppConfig.cNumCol="c_num3";
			AppConfig.wNumCol="w_num3";
			AppConfig.noNumCol="no_num3";
			AppConfig.currentIdCol="current_id3";
			AppConfig.numCol="num3";
			AppConfig.currentIdColumn="current_id3";
			break;
		case 4:
			AppConfig.cStatusCol="c_status4";
			AppConfig.yNumCol="y_num4";
			AppConfig.wNumKey="w_num4";
			AppConfig.wStatusCol="w_status4";
			AppConfig.statusCol="status4";
			AppConfig.cTimeCol="c_time4";
			AppConfig.wTimeCol="w_time4";
			AppConfig.cNumCol="c_num4";
			AppConfig.wNumCol="w_num4";
			AppConfig.noNumCol="no_num4";
			AppConfig.currentIdCol="current_id4";
			AppConfig.numCol="num4";
			AppConfig.currentIdColumn="current_id4";
			break;
		}
	}
	/**
	 * Does nothing when the file is already absent.
	 */
	public static  void deleteFile(String fileNamePath){
		File myFile=new File(fileNamePath);
		if(myFile.exists()==true)
			myFile.delete();
	  }
    
}
