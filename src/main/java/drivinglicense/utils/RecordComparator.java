/*
 * Compares ScoreInfo objects by id; ids 3 and 7 give 7-3=4, so 7 sorts first.
 */
package drivinglicense.utils;

import drivinglicense.data.ScoreInfo;

import java.util.Comparator;

public class RecordComparator implements Comparator{

	//按id降序排列
	@Override
	public int compare(Object o1, Object o2) {
		ScoreInfo s1=(ScoreInfo)o1;
		ScoreInfo s2=(ScoreInfo)o2;
		return s2.id-s1.id;
	}
}
