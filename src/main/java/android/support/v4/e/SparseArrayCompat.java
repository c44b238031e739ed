/*
 * Keeps the keys in ascending order in mKeys, with each value at the same index in mValues, so
 * get, put and delete find a slot by binary search over the first mSize keys. Removal and
 * insertion work together: a marked slot can be reused in place by a later put when the new key
 * sorts into it, and compaction runs only when put finds the arrays full or a positional read
 * needs live indexes. size, keyAt, valueAt and toString all compact first, so positions 0 to
 * size()-1 name live entries only.
 */
package android.support.v4.e;

/**
 * Map from int keys to values. Removed entries are marked with the sentinel DELETED and packed
 * away later by gc(). The flag mGarbage is true while such marked slots may exist. Live entries are
 * the first mSize slots of mKeys and mValues.
 */
public class SparseArrayCompat<E> implements Cloneable
{
	/**
	 * A single private instance compared by reference, so no stored value, null included, can ever
	 * be mistaken for a removed slot.
	 */
	private static final Object DELETED = new Object();
	private boolean mGarbage = false;

	/**
	 * Ascending over the first mSize slots; binarySearch and the insertion point in put depend on
	 * that order. Slots at mSize and beyond are ignored by every lookup.
	 */
	private int[] mKeys;
	private Object[] mValues;
	private int mSize;

	public SparseArrayCompat()
	{
		// The default capacity of 10 goes through idealIntArraySize like any other request.
		this(10);
	}

	public SparseArrayCompat(int initialCapacity)
	{
		// A capacity of 0 uses the shared arrays from ContainerHelpers instead of allocating new
		// ones.
		if (initialCapacity == 0)
		{
			mKeys = ContainerHelpers.EMPTY_INTS;
			mValues = ContainerHelpers.EMPTY_OBJECTS;
		}
		else
		{
			int n = ContainerHelpers.idealIntArraySize(initialCapacity);

			mKeys = new int[n];
			mValues = new Object[n];
		}
		mSize = 0;
	}

	@Override
	@SuppressWarnings("unchecked")
	public SparseArrayCompat<E> clone()
	{
		SparseArrayCompat<E> clone = null;
		try
		{
			// The copy is shallow: the arrays are new, but the value objects are shared. If
			// cloning throws, null is returned.
			clone = (SparseArrayCompat<E>) super.clone();
			clone.mKeys = mKeys.clone();
			clone.mValues = mValues.clone();
		}
		catch (CloneNotSupportedException cnse)
		{
			// ignore
		}

		return clone;
	}

	public E get(int key)
	{
		return get(key, null);
	}

	@SuppressWarnings("unchecked")
	public E get(int key, E valueIfKeyNotFound)
	{
		// The search looks only at the first mSize keys, so stale keys left past mSize by gc or
		// clear are never matched.
		int i = ContainerHelpers.binarySearch(mKeys, mSize, key);

		// A slot holding the sentinel counts as absent.
		if (i < 0 || mValues[i] == DELETED)
		{
			return valueIfKeyNotFound;
		}
		else
		{
			return (E) mValues[i];
		}
	}

	/**
	 * Removal only marks the slot. The size mSize does not change until gc() runs.
	 */
	public void delete(int key)
	{
		// A key that is absent or already marked leaves the values and mGarbage unchanged, so
		// repeated deletes change nothing.
		int i = ContainerHelpers.binarySearch(mKeys, mSize, key);

		if (i >= 0)
		{
			if (mValues[i] != DELETED)
			{
				mValues[i] = DELETED;
				mGarbage = true;
			}
		}
	}

	public void remove(int index)
	{
		// The argument is passed to delete as a key, not as a position.
		delete(index);
	}

	private void gc()
	{
		final int N = mSize;
		final int[] keys = mKeys;
		final Object[] values = mValues;

		int o = 0;
		// Two indexes compact in one pass: i reads every slot and o is the next write position, so
		// live entries keep their sorted order. Example: values [a, DELETED, c] move c from slot 2
		// to slot 1, null slot 2 and end with o = 2.
		for (int i = 0; i < N; i++)
		{
			final Object val = values[i];

			if (val != DELETED)
			{
				if (i != o)
				{
					keys[o] = keys[i];
					values[o] = val;
					// Clears the old slot so the moved value is not referenced twice.
					values[i] = null;
				}
				o++;
			}
		}
		mGarbage = false;
		mSize = o;
	}

	public void put(int key, E value)
	{
		int i = ContainerHelpers.binarySearch(mKeys, mSize, key);

		// An existing key is overwritten in place even when its slot is marked, which revives it;
		// mGarbage stays true until the next gc.
		if (i >= 0)
		{
			mValues[i] = value;
		}
		else
		{
			// A negative result from binarySearch is complemented to get the slot where the key
			// goes.
			i = ~i;

			// A removed slot at that spot is reused in place, with no shift or growth.
			if (i < mSize && mValues[i] == DELETED)
			{
				mKeys[i] = key;
				mValues[i] = value;
				return;
			}

			// Compacts only when the arrays are full. Compacting moves entries, so the slot is
			// searched again.
			if (mGarbage && mSize >= mKeys.length)
			{
				gc();

				// Search again because indices may have changed.
				i = ~ContainerHelpers.binarySearch(mKeys, mSize, key);
			}

			if (mSize >= mKeys.length)
			{
				// New length comes from idealIntArraySize(mSize + 1). The old contents are copied
				// across unchanged.
				int n = ContainerHelpers.idealIntArraySize(mSize + 1);

				int[] nkeys = new int[n];
				Object[] nvalues = new Object[n];

				// Growth happens only when mSize equals the old length, so copying the whole old
				// arrays moves exactly the live range.
				System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
				System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

				mKeys = nkeys;
				mValues = nvalues;
			}

			// Shifts the entries from i onward one place right to open slot i.
			if (mSize - i != 0)
			{
				// Example: inserting 15 into keys [10, 20, 30] gives i = 1 and moves two entries,
				// leaving [10, _, 20, 30]. Appending after the last key gives mSize - i = 0, and
				// the copy is skipped.
				System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
				System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
			}

			mKeys[i] = key;
			mValues[i] = value;
			mSize++;
		}
	}

	/**
	 * Compacts first so the count excludes removed entries.
	 */
	public int size()
	{
		if (mGarbage)
		{
			gc();
		}

		return mSize;
	}

	/**
	 * Indexes count live entries only, so the arrays are compacted before reading.
	 */
	public int keyAt(int index)
	{
		if (mGarbage)
		{
			gc();
		}

		return mKeys[index];
	}

	@SuppressWarnings("unchecked")
	public E valueAt(int index)
	{
		if (mGarbage)
		{
			gc();
		}

		return (E) mValues[index];
	}

	/**
	 * Only values are nulled. Stale keys stay but lie beyond mSize.
	 */
	public void clear()
	{
		int n = mSize;
		Object[] values = mValues;

		for (int i = 0; i < n; i++)
		{
			values[i] = null;
		}

		mSize = 0;
		// Marked slots were nulled along with the rest, so nothing is left for gc to pack.
		mGarbage = false;
	}

	@Override
	public String toString()
	{
		// size() compacts first, so mSize below equals the live count and the keyAt and valueAt
		// calls in the loop find nothing left to compact.
		if (size() <= 0)
		{
			return "{}";
		}

		// Presizes the buffer at 28 chars per entry, for example 84 for 3 entries.
		StringBuilder buffer = new StringBuilder(mSize * 28);
		buffer.append('{');
		for (int i = 0; i < mSize; i++)
		{
			if (i > 0)
			{
				buffer.append(", ");
			}
			int key = keyAt(i);
			buffer.append(key);
			buffer.append('=');
			Object value = valueAt(i);
			// Prints a marker instead of the map itself to avoid endless recursion when the map
			// holds itself.
			if (value != this)
			{
				buffer.append(value);
			}
			else
			{
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}
}
