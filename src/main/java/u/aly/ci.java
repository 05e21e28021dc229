package u.aly;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Collects some bytes utilities.
 *
 */
public final class ci {

  private ci() {}

  private static final Comparator a = new a();

  /** Compares bytes. */
  public static int a(byte one, byte two) {
    if (one < two) {
      return -1;
    } else if (two < one) {
      return 1;
    } else {
      return 0;
    }
  }

  /** Compares shorts. */
  public static int a(short one, short two) {
    if (one < two) {
      return -1;
    } else if (two < one) {
      return 1;
    } else {
      return 0;
    }
  }

  /** Compares booleans, false before true. */
  public static int a(boolean one, boolean two) {
    return Boolean.valueOf(one).compareTo(two);
  }

  /** Compares ints. */
  public static int a(int one, int two) {
    if (one < two) {
      return -1;
    } else if (two < one) {
      return 1;
    } else {
      return 0;
    }
  }

  /** Compares two Comparables with compareTo. */
  @SuppressWarnings("unchecked")
  public static int a(Comparable a, Comparable b) {
    return a.compareTo(b);
  }

  /** Compares longs. */
  public static int a(long one, long two) {
    if (one < two) {
      return -1;
    } else if (two < one) {
      return 1;
    } else {
      return 0;
    }
  }

  public static int a(double one, double two) {
    if (one < two) {
      return -1;
    } else if (two < one) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * Compares Strings lexicographically.
   */
  public static int a(String a, String b) {
    return a.compareTo(b);
  }

  /** Compares lists by size, then element by element. */
  @SuppressWarnings("unchecked")
  public static int a(List a, List b) {
    int compare = a(a.size(), b.size());
    if (compare != 0) {
      return compare;
    }
    for (int i = 0; i < a.size(); i++) {
      compare = ci.a.compare(a.get(i), b.get(i));
      if (compare != 0) {
        return compare;
      }
    }
    return 0;
  }

  /** Compares sets by size, then by their sorted elements. */
  @SuppressWarnings("unchecked")
  public static int a(Set a, Set b) {
    int compare = a(a.size(), b.size());
    if (compare != 0) {
      return compare;
    }
    SortedSet a2 = new TreeSet(ci.a);
    a2.addAll(a);
    SortedSet b2 = new TreeSet(ci.a);
    b2.addAll(b);
    Iterator iAtor = a2.iterator();
    Iterator bIAtor = b2.iterator();
    while(iAtor.hasNext() && bIAtor.hasNext()) {
      compare = ci.a.compare(iAtor.next(), bIAtor.next());
      if (compare != 0) {
        return compare;
      }
    }
    return 0;
  }

  /** Compares maps by size, then by their sorted entries. */
  @SuppressWarnings("unchecked")
  public static int a(Map a, Map b) {
    int compare = ci.a(a.size(), b.size());
    if (compare != 0) {
      return compare;
    }
    SortedMap sortedA = new TreeMap(ci.a);
    sortedA.putAll(a);
    Iterator<Map.Entry> iterA = sortedA.entrySet().iterator();
    SortedMap sortedB = new TreeMap(ci.a);
    sortedB.putAll(b);
    Iterator<Map.Entry> iterB = sortedB.entrySet().iterator();
    while(iterA.hasNext() && iterB.hasNext()) {
      Map.Entry aEntry = iterA.next();
      Map.Entry bEntry = iterB.next();
      compare = ci.a.compare(aEntry.getKey(), bEntry.getKey());
      if (compare != 0) {
        return compare;
      }
      compare = ci.a.compare(aEntry.getValue(), bEntry.getValue());
      if (compare != 0) {
        return compare;
      }
    }
    return 0;
  }

  public static int a(byte[] a, byte[] b) {
    int compare = ci.a(a.length, b.length);
    if (compare != 0) {
      return compare;
    }
    for (int i = 0; i < a.length; i++) {
      compare = ci.a(a[i], b[i]);
      if (compare != 0) {
        return compare;
      }
    }
    return 0;
  }

  /** Compares two objects according to their runtime type. */
  public static int a(Object a, Object b) {
    if (a instanceof Comparable) {
      return a((Comparable) a, (Comparable) b);
    }
    if (a instanceof List) {
      return a((List) a, (List) b);
    }
    if (a instanceof Set) {
      return a((Set) a, (Set) b);
    }
    if (a instanceof Map) {
      return a((Map) a, (Map) b);
    }
    if (a instanceof byte[]) {
      return a((byte[]) a, (byte[]) b);
    }
    throw new IllegalArgumentException("Cannot compare objects of type " + a.getClass());
  }

  private static class a implements Comparator {
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
      if (a == null && b == null) {
        return 0;
      }
      if (a == null) {
        return -1;
      }
      if (b == null) {
        return 1;
      }
      if (a instanceof List) {
        return ci.a((List) a, (List) b);
      }
      if (a instanceof Set) {
        return ci.a((Set) a, (Set) b);
      }
      if (a instanceof Map) {
        return ci.a((Map) a, (Map) b);
      }
      if (a instanceof byte[]) {
        return ci.a((byte[]) a, (byte[]) b);
      }
      return ci.a((Comparable) a, (Comparable) b);
    }
  }

  /**
   * Copies remaining bytes from a <code>ByteBuffer</code>
   * into a <code>byte[]</code>.
   */
  public static int a(ByteBuffer bb, byte[] target, int targetOffset) {
    int r = bb.remaining();
    System.arraycopy(bb.array(), bb.arrayOffset() + bb.position(),
        target, targetOffset, r);
    return r;
  }

  /** Returns the hex representation of that byte. */
  public static String a(byte b) {
    int i = (b | 0x100) & 0x1FF;
    String hex = Integer.toHexString(i);
    // the leading digit comes from the 0x100 bit and keeps two digits after it
    return hex.toUpperCase().substring(1);
  }

  /**
   * Appends a hex dump of the remaining bytes in <code>buffer</code> to
   * <code>buf</code>.  Each byte is represented in hex, separated by spaces,
   * ending with the two characters <code>...</code> if there are more bytes
   * in the buffer.  The position and remaining contents of the buffer remain
   * unchanged.
   *
   * @param buf the <code>StringBuilder</code> to append to
   * @param buffer the buffer to dump
   */
  public static void a(ByteBuffer buffer, StringBuilder buf) {
    byte[] ary = buffer.array();
    int offset = buffer.arrayOffset();
    int begin = offset + buffer.position();
    int end = offset + buffer.limit();
    int showing = (end - begin > 128) ? begin + 128 : end;
    for (int i = begin; i < showing; ++i) {
      if (i > begin) {
        buf.append(" ");
      }
      buf.append(a(ary[i]));
    }
    if (end != showing) {
      buf.append("...");
    }
  }

  public static byte[] a(ByteBuffer bb) {
    byte[] result;
    if (b(bb)) {
      result = bb.array();
    } else {
      result = new byte[bb.remaining()];
      a(bb, result, 0);
    }
    return result;
  }

  /**
   * Returns a copy of <code>other</code> that may be safely modified.
   */
  public static byte[] a(byte[] other) {
    if (other == null) {
      return null;
    }
    byte[] result = new byte[other.length];
    System.arraycopy(other, 0, result, 0, other.length);
    return result;
  }

  /**
   * Tests if the buffer has a backing array and if that array is completely
   * full, i.e. does not have extra space in it.
   *
   * @param buffer the buffer to check
   * @return true if there is an array and it is full
   */
  public static boolean b(ByteBuffer buffer) {
    return buffer.hasArray() &&
        buffer.position() == 0 &&
        buffer.arrayOffset() == 0 &&
        buffer.remaining() == buffer.capacity();
  }

  /**
   * Returns a buffer that is full and backed by an array.
   * <p>
   * If the specified buffer is full and backed by an array,
   * it is returned.  Otherwise a copy the buffer is made into
   * a new array and a <code>ByteBuffer</code> wrapping this
   * array is returned.
   *
   * @param bb the buffer to (potentially) copy
   * @return a full array-backed buffer with the same contents
   */
  public static ByteBuffer c(ByteBuffer bb) {
    if (bb == null) {
      return null;
    } else if (!b(bb)) {
      return ByteBuffer.wrap(a(bb));
    } else {
      return bb;
    }
  }

  /**
   * Returns a defensive copy of <code>orig</code> that is backed by an array.
   * Any modifications made to buffer returned from this method will not
   * affect the original buffer.
   *
   * @param orig
   *          the buffer to defensively copy.
   * @return
   *          a full array-backed buffer with the same contents as
   *          <code>orig</code>.
   */
  public static ByteBuffer d(ByteBuffer orig) {
    if (orig == null) return null;
    // make a deep copy
    ByteBuffer copy = ByteBuffer.wrap(new byte[orig.remaining()]);
    if (orig.hasArray()) {
      System.arraycopy(orig.array(), orig.arrayOffset() + orig.position(), copy.array(), 0, orig.remaining());
    } else {
      orig.slice().get(copy.array());
    }
    return copy;
  }
}
