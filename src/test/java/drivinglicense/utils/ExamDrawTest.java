package drivinglicense.utils;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;

public class ExamDrawTest {

	/** ExamActivity uses the drawn numbers as indexes into its question list: 0 to range - 1. */
	@Test
	public void drawnIndexesStayInRangeForBothExamSizes() {
		for (int size : new int[] {100, 50}) {
			Set<Integer> drawn = AppUtils.randomUniqueInts(size, size);
			assertEquals(size, drawn.size());
			assertEquals(0, (int) Collections.min(drawn));
			assertEquals(size - 1, (int) Collections.max(drawn));
		}
	}
}
