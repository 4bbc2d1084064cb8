/*
 * Works out how to renumber a list when one Sortable item (src) is dragged to the place of another
 * (dest): which run of sort numbers between them shifts, by how much, and what number the moved
 * item takes. Callers set src and dest, plus order, pos and step if the defaults don't fit, then
 * read the getters. Each getter reads both sort values afresh, so src, dest and their sorts must
 * be non-null.
 */
package com.ixvera.framework.commons.sort;

import com.ixvera.framework.domain.Sortable;

import java.io.Serializable;

/**
 * 拖拽排序就绪初始值Pojo
 *
 */
public class SortGuide implements Serializable {

  /**
   * Gap between neighbouring sort numbers; every offset the getters add is a multiple of it.
   */
  private int step = 1;// 步长

  public final static int ASC = 0;// 升序（原值小于偏移值，则往后挪；原值大于偏移值，则往前挪)

  public final static int DESC = 1;// 降序 （原值小于偏移值，则往前挪；原值大于偏移值，则往后挪)

  /**
   * Any value other than ASC takes the DESC branch in every getter.
   */
  private int order = ASC;

  public final static int FRONT = 0;// 前面

  public final static int BEHIND = 1;// 后面

  /**
   * Any value other than FRONT acts as BEHIND.
   */
  private int pos = FRONT;// 偏移前后位置

  private Sortable src;// 原值位置标识

  private Sortable dest;// 偏移值位置标识

  /**
   * 排序后存储值<br/>
   * 原值小于偏移值，则往后挪<br/>
   * 原值大于偏移值，则往前挪
   * 
   * @return
   */
  public int getSortedNo() {
    // The item takes the run's end when it moves to a larger number and the run's begin when it
    // moves to a smaller one; e.g. ASC, step 1, src 5, dest 2, FRONT gives the run 2..4 and the
    // new number 2.
    int srcSort = src.getSort(), destSort = dest.getSort();
    int value = 0;
    if (this.order == ASC) {// 升序
      if (srcSort < destSort) {
        value = getEnd();// 设置最末端值
      } else {
        value = getBegin();
      }
    } else {// 降序
      if (srcSort > destSort) {// 原值大于偏移值，则往前挪 1,2
        value = getBegin();// 设置最前值
      } else {// 原值小于偏移值，则往后挪 1,3
        value = getEnd();// 设置最末端值
      }
    }
    return value;
  }

  /**
   * 偏移差距
   * 
   * @return
   */
  public int getIncreased() {
    // The shifted run moves opposite to the item: for ASC with src 5 and dest 2 this is +step,
    // turning 2..4 into 3..5.
    int srcSort = src.getSort(), destSort = dest.getSort();
    int inc = 0;
    if (this.order == ASC) {// 升序
      if (srcSort < destSort) {
        // 原值小于偏移值，则往后挪
        inc = -1;// 结果-1
      } else {
        // 原值大于偏移值，则往前挪
        inc = 1;// 结果+1
      }
    } else {// 降序
      if (srcSort > destSort) {// 原值大于偏移值，则往前挪 1,2
        inc = 1;// 结果+1
      } else {// 原值小于偏移值，则往后挪 1,3
        inc = -1;// 结果-1
      }
    }
    return inc * getStep();
  }

  /**
   * 起始值<br/>
   * 小于多少步则多少值
   * 
   * @return
   */
  public int getBegin() {
    // When src is below dest (or equal to it, in DESC) the run begins one step past src; otherwise
    // it begins at dest or one step past it, depending on pos.
    int srcSort = src.getSort(), destSort = dest.getSort();
    int begin = 0;
    if (this.order == ASC) {//升序
      if (srcSort < destSort) {
        // 原值小于偏移值，则往后挪
        begin = srcSort + 1 * getStep();
      } else {
        // 原值大于偏移值，则往前挪
        if (pos == FRONT) {// 前
          begin = destSort;
        } else {
          begin = destSort + 1 * getStep();
        }
      }
    } else {// 降序
      if (srcSort > destSort) {// 原值大于偏移值，则往前挪 1,2  
        // DESC swaps the pos offsets of ASC because higher numbers come first: FRONT leaves dest
        // out of the run, so the item ends up ahead of it.
        if (pos == FRONT) {
          begin = destSort + 1 * getStep();// 前
        } else {// 后
          begin = destSort;
        }
      } else {// 原值小于偏移值，则往后挪 1,3
        begin = srcSort + 1 * getStep();
      }
    }
    return begin;
  }

  /**
   * 结束值<br/>
   * 大于多少步则多少值
   * 
   * @return
   */
  public int getEnd() {
    int srcSort = src.getSort(), destSort = dest.getSort();
    int end = 0;
    if (this.order == ASC) {// 升
      if (srcSort < destSort) {
        if (pos == FRONT) {
          // 前：偏移值-1
          end = destSort - 1 * getStep();
        } else {
          // 后：偏移值
          end = destSort;
        }
      } else {
        end = srcSort - 1 * getStep();
      }
    } else {// 降
      if (srcSort > destSort) {// 原值大于偏移值，则往前挪 1,2
        end = srcSort - 1 * getStep();
      } else {// 原值小于偏移值，则往后挪 1,3
        if (pos == FRONT) {// 前
          end = destSort;
        } else {// 后
          end = destSort - 1 * getStep();
        }
      }
    }

    return end;
  }

  public Object getSrc() {
    return src;
  }

  /**
   * 是否是前面
   * 
   * @return
   */
  public boolean isFront() {
    if (this.order == ASC) {
      return false;
    }
    return false;
  }

  public Object getDest() {
    return dest;
  }

  public int getPos() {
    return pos;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setSrc(Sortable src) {
    this.src = src;
  }

  public void setDest(Sortable dest) {
    this.dest = dest;
  }

  public int getStep() {
    return step;
  }

  public void setStep(int step) {
    this.step = step;
  }
}
