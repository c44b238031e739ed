package android.support.v4.e;

/**
 * Map from int keys to values. Removed entries are marked with the sentinel a and packed away
 * later by d(). The flag b is true while such marked slots may exist. Live entries are the first e
 * slots of c_2 and d.
 */
public class j<E> implements Cloneable
{
	private static final Object a = new Object();
	private boolean b = false;

	private int[] c_2;
	private Object[] d;
	private int e;

	@Override
	public Object clone()
	{
		return a();
	}

	public j()
	{
		this(10);
	}

	public j(int initialCapacity)
	{
		// A capacity of 0 uses the shared arrays from c instead of allocating new ones.
		if (initialCapacity == 0)
		{
			c_2 = c.a;
			d = c.c;
		}
		else
		{
			int n = c.a(initialCapacity);

			c_2 = new int[n];
			d = new Object[n];
		}
		e = 0;
	}

	@SuppressWarnings("unchecked")
	public j<E> a()
	{
		j<E> clone = null;
		try
		{
			// The copy is shallow: the arrays are new, but the value objects are shared. If
			// cloning throws, null is returned.
			clone = (j<E>) super.clone();
			clone.c_2 = c_2.clone();
			clone.d = d.clone();
		}
		catch (CloneNotSupportedException cnse)
		{
			// ignore
		}

		return clone;
	}

	public E a(int key)
	{
		return a(key, null);
	}

	@SuppressWarnings("unchecked")
	public E a(int key, E valueIfKeyNotFound)
	{
		int i = c.a(c_2, e, key);

		// A slot holding the sentinel counts as absent.
		if (i < 0 || d[i] == a)
		{
			return valueIfKeyNotFound;
		}
		else
		{
			return (E) d[i];
		}
	}

	/**
	 * Removal only marks the slot. The size e does not change until d() runs.
	 */
	public void b(int key)
	{
		int i = c.a(c_2, e, key);

		if (i >= 0)
		{
			if (d[i] != a)
			{
				d[i] = a;
				b = true;
			}
		}
	}

	public void c(int index)
	{
		// The argument is passed to b as a key, not as a position.
		b(index);
	}

	private void d()
	{
		final int N = e;
		final int[] keys = c_2;
		final Object[] values = d;

		int o = 0;
		for (int i = 0; i < N; i++)
		{
			final Object val = values[i];

			if (val != a)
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
		b = false;
		e = o;
	}

	public void b(int key, E value)
	{
		int i = c.a(c_2, e, key);

		if (i >= 0)
		{
			d[i] = value;
		}
		else
		{
			// A negative result from c.a is complemented to get the slot where the key goes.
			i = ~i;

			// A removed slot at that spot is reused in place, with no shift or growth.
			if (i < e && d[i] == a)
			{
				c_2[i] = key;
				d[i] = value;
				return;
			}

			// Compacts only when the arrays are full. Compacting moves entries, so the slot is
			// searched again.
			if (b && e >= c_2.length)
			{
				d();

				// Search again because indices may have changed.
				i = ~c.a(c_2, e, key);
			}

			if (e >= c_2.length)
			{
				// New length comes from c.a(e + 1). The old contents are copied across unchanged.
				int n = c.a(e + 1);

				int[] nkeys = new int[n];
				Object[] nvalues = new Object[n];

				System.arraycopy(c_2, 0, nkeys, 0, c_2.length);
				System.arraycopy(d, 0, nvalues, 0, d.length);

				c_2 = nkeys;
				d = nvalues;
			}

			// Shifts the entries from i onward one place right to open slot i.
			if (e - i != 0)
			{
				System.arraycopy(c_2, i, c_2, i + 1, e - i);
				System.arraycopy(d, i, d, i + 1, e - i);
			}

			c_2[i] = key;
			d[i] = value;
			e++;
		}
	}

	/**
	 * Compacts first so the count excludes removed entries.
	 */
	public int b()
	{
		if (b)
		{
			d();
		}

		return e;
	}

	/**
	 * Indexes count live entries only, so the arrays are compacted before reading.
	 */
	public int d(int index)
	{
		if (b)
		{
			d();
		}

		return c_2[index];
	}

	@SuppressWarnings("unchecked")
	public E e(int index)
	{
		if (b)
		{
			d();
		}

		return (E) d[index];
	}

	/**
	 * Only values are nulled. Stale keys stay but lie beyond e.
	 */
	public void c()
	{
		int n = e;
		Object[] values = d;

		for (int i = 0; i < n; i++)
		{
			values[i] = null;
		}

		e = 0;
		b = false;
	}

	@Override
	public String toString()
	{
		if (b() <= 0)
		{
			return "{}";
		}

		// Presizes the buffer at 28 chars per entry, for example 84 for 3 entries.
		StringBuilder buffer = new StringBuilder(e * 28);
		buffer.append('{');
		for (int i = 0; i < e; i++)
		{
			if (i > 0)
			{
				buffer.append(", ");
			}
			int key = d(i);
			buffer.append(key);
			buffer.append('=');
			Object value = e(i);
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
