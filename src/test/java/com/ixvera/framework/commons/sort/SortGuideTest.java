/*
 * Checks, for each order and position, which sort range SortGuide shifts, by how much, and which
 * sort the moved node takes.
 */
package com.ixvera.framework.commons.sort;

import static org.junit.Assert.*;

import com.ixvera.framework.sample.SampleTree;

import java.util.Arrays;

import org.junit.Test;

public class SortGuideTest {

	@Test
	public void rangeShiftAndNewSortForBothOrdersAndPositions() {
		// order, position, source sort, target sort; then begin, end, increase, sorted number
		int A = SortGuide.ASC, D = SortGuide.DESC, F = SortGuide.FRONT, B = SortGuide.BEHIND;
		// First case: ascending, moving sort 20 in front of 50 with step 10 shifts sorts 30 to 40
		// down by 10 and gives the node 40.
		int[][] cases = { { A, F, 20, 50, 30, 40, -10, 40 }, { A, B, 20, 50, 30, 50, -10, 50 },
				{ A, F, 50, 20, 20, 40, 10, 20 }, { A, B, 50, 20, 30, 40, 10, 30 },
				{ D, F, 50, 20, 30, 40, 10, 30 }, { D, B, 50, 20, 20, 40, 10, 20 },
				{ D, F, 20, 50, 30, 50, -10, 50 }, { D, B, 20, 50, 30, 40, -10, 40 } };
		for (int[] c : cases) {
			SortGuide guide = new SortGuide();
			guide.setStep(10);
			guide.setOrder(c[0]);
			guide.setPos(c[1]);
			SampleTree src = new SampleTree(), dest = new SampleTree();
			src.setSort(c[2]);
			dest.setSort(c[3]);
			guide.setSrc(src);
			guide.setDest(dest);
			int[] got = { guide.getBegin(), guide.getEnd(), guide.getIncreased(), guide.getSortedNo() };
			// The case row is the assertion message, so a failure names its case.
			assertEquals(Arrays.toString(c), Arrays.toString(Arrays.copyOfRange(c, 4, 8)), Arrays.toString(got));
		}
	}
}
