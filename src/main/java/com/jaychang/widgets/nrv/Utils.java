/*
 * Static helpers for span arithmetic: one packs a first int and varargs into one array, the other
 * folds an array into its least common multiple using Euclid's gcd.
 */
package com.jaychang.widgets.nrv;

final class Utils {

  private Utils() {
  }

  static int[] toIntsArray(int first, int... others) {
    int[] ints = new int[others.length + 1];
    ints[0] = first;
    System.arraycopy(others, 0, ints, 1, others.length);
    return ints;
  }

  /**
   * Least common multiple of all the numbers, e.g. 6 for 2 and 3.
   */
  static int lcm(int[] ints) {
    int lcm = ints[0];
    for (int i = 1; i < ints.length; i++) {
      // Dividing before multiplying keeps the running value small; for 4 then 6: 4 / gcd 2 * 6 =
      // 12.
      lcm = lcm / gcd(lcm, ints[i]) * ints[i];
    }
    return lcm;
  }

  private static int gcd(int a, int b) {
    return b == 0 ? a : gcd(b, a % b);
  }
}
