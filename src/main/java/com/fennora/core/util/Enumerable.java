/*
 * Static query helpers over collections and arrays: projecting, flattening, filtering, searching,
 * iterating and joining. The query methods check their input with CollectionUtils.notEmpty or
 * ArrayUtil.notEmpty. When that check fails they return a new empty list, -1, null or false
 * instead of touching the input. The select overloads all lead to the five-argument form, which
 * holds the null filtering and count limit; the shorter forms default to keeping nulls with no
 * limit. concat and union are different: they add into the caller's first collection and return it
 * rather than building a new one.
 */
package com.fennora.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class Enumerable
{
	public static <T, U> List<U> select(Collection<T> list, final ReturningFunction1<U, T> selector)
	{
		return select(list, true, selector);
	}

	public static <T, U> List<U> select(Collection<T> list, final ReturningFunction2<U, T, Integer> selector)
	{
		return select(list, true, selector);
	}

	public static <T, U> List<U> select(Collection<T> list, final boolean nullOk, final ReturningFunction1<U, T> selector)
	{
		return select(list, nullOk, 0, selector);
	}

	public static <T, U> List<U> select(Collection<T> list, final boolean nullOk, final ReturningFunction2<U, T, Integer> selector)
	{
		return select(list, nullOk, 0, selector);
	}

	/**
	 * A null array is passed on as null rather than wrapped, and Arrays.asList keeps the array's
	 * order.
	 */
	public static <T, U> List<U> select(T[] list, final ReturningFunction1<U, T> selector)
	{
		return select(list != null ? Arrays.asList(list) : null, selector);
	}

	public static <T, U> List<U> select(Collection<T> list, final boolean nullOk, final int maxCount, final ReturningFunction1<U, T> selector)
	{
		// Adapts a one-argument selector by ignoring the index, so null handling and limits stay
		// in one place.
		return select(list, nullOk, maxCount, new ReturningFunction2<U, T, Integer>() {
			@Override
			public U execute(T t, Integer integer) {
				return selector.execute(t);
			}
		});
	}

	public static <T, U> List<U> select(Collection<T> list, final boolean nullOk, final int maxCount, final ReturningFunction2<U, T, Integer> selector)
	{
		List<U> retval = new ArrayList<U>();
		if (CollectionUtils.notEmpty(list))
		{
			int i = 0;
			for (T item : list)
			{
				// The index counts every visited source item, including items whose result is then
				// dropped.
				U value = selector.execute(item, i++);
				if (nullOk || value != null)
				{
					retval.add(value);
				}
				// maxCount counts kept values, not visited items, and 0 or less means no limit.
				// For example, with nullOk false, maxCount 2 and results null, a, null, b, c, the
				// result is [a, b] and c is never computed.
				if (maxCount > 0 && retval.size() == maxCount)
				{
					break;
				}
			}
		}
		return retval;
	}

	public static <T, U> List<U> selectMany(Collection<T> list, final ReturningFunction1<Collection<U>, T> selector)
	{
		List<U> retval = new ArrayList<U>();
		if (CollectionUtils.notEmpty(list))
		{
			for (T item : list)
			{
				Collection<U> c = selector.execute(item);
				// A null sub-collection is skipped. Elements are appended in source order, so
				// duplicates across sub-collections stay.
				if (c != null)
				{
					retval.addAll(c);
				}
			}
		}
		return retval;
	}

	public static <T> T firstOrDefault(Collection<T> list)
	{
		return firstOrDefault(list, new ReturningFunction1<Boolean, T>() {
			@Override
			public Boolean execute(T t) {
				return t != null;
			}
		});
	}

	public static <T> T firstOrDefault(Collection<T> list, final ReturningFunction1<Boolean, T> matcher)
	{
		if (CollectionUtils.notEmpty(list))
		{
			for (T t : list)
			{
				if (matcher.execute(t))
				{
					return t;
				}
			}
		}

		// Null is returned both when nothing matches and when the matching element is itself null.
		return null;
	}

	public static <T> Collection<T> where(Collection<T> list, final ReturningFunction1<Boolean, T> matcher)
	{
		List<T> retval = new ArrayList<T>();
		if (CollectionUtils.notEmpty(list))
		{
			for (T t : list)
			{
				if (matcher.execute(t))
				{
					retval.add(t);
				}
			}
		}
		return retval;
	}

	public static <T> Collection<T> where(T[] list, final ReturningFunction1<Boolean, T> matcher)
	{
		List<T> retval = new ArrayList<T>();
		if (ArrayUtil.notEmpty(list))
		{
			for (T t : list)
			{
				if (matcher.execute(t))
				{
					retval.add(t);
				}
			}
		}
		return retval;
	}

	public static <T> List<T> where(Collection<T> list, final ReturningFunction2<Boolean, T, Integer> matcher)
	{
		List<T> retval = new ArrayList<T>();
		if (CollectionUtils.notEmpty(list))
		{
			int i = 0;
			for (T t : list)
			{
				if (matcher.execute(t, i++))
				{
					retval.add(t);
				}
			}
		}
		return retval;
	}

	public static <T> int indexOf(T[] list, final ReturningFunction1<Boolean, T> converter)
	{
		return indexOf(list != null ? Arrays.asList(list) : null, converter);
	}

	public static <T> int indexOf(Collection<T> list, final ReturningFunction1<Boolean, T> converter)
	{
		if (CollectionUtils.notEmpty(list))
		{
			int i = 0;
			for (T t : list)
			{
				if (converter.execute(t))
				{
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	public static <T, U> int indexOf(Collection<T> list, U searchFor, ReturningFunction1<U, T> converter)
	{
		if (CollectionUtils.notEmpty(list))
		{
			int i = 0;
			for (T t : list)
			{
				// Converted values are compared through Strings.equals, not Object.equals.
				if (Strings.equals(converter.execute(t), searchFor))
				{
					return i;
				}
				i++;
			}
		}
		return -1;
	}

	public static <T> boolean any(Collection<T> list, final ReturningFunction1<Boolean, T> matcher)
	{
		if (CollectionUtils.notEmpty(list))
		{
			for (T t : list)
			{
				if (matcher.execute(t))
				{
					return true;
				}
			}
		}
		return false;
	}

	public static <T> void forEach(Collection<T> list, final Function1<T> matcher)
	{
		if (CollectionUtils.notEmpty(list))
		{
			for (T t : list)
			{
				matcher.execute(t);
			}
		}
	}

	public static <T> void forEach(Collection<T> list, final Function2<T, Integer> matcher)
	{
		if (CollectionUtils.notEmpty(list))
		{
			int i = 0;
			for (T t : list)
			{
				matcher.execute(t, i++);
			}
		}
	}

	public static <T> Collection<T> union(final List<T> list1, List<T> list2)
	{
		// The list2 filter runs in full before concat adds anything. As a result, repeats within
		// list2 survive: [1, 2] with [2, 3, 3] turns list1 into [1, 2, 3, 3]. A null list1 gets
		// list2 back unfiltered.
		return concat(list1, list1 != null ? where(list2, new ReturningFunction1<Boolean, T>() {
			@Override
			public Boolean execute(T t)
			{
				return !list1.contains(t);
			}
		}) : list2);
	}

	/**
	 * list1 itself is changed and returned. With list1 null, list2 is returned as the same object,
	 * and a new empty list is created only when both are null.
	 */
	public static <T> Collection<T> concat(Collection<T> list1, Collection<T> list2)
	{
		if (list1 == null)
		{
			list1 = list2 == null ? new ArrayList<T>() : list2;
		}
		else if (list2 != null)
		{
			list1.addAll(list2);
		}
		return list1;
	}
}
