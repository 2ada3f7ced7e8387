package ui;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Holds either a list that collects spread arguments or the DH key generation
 * parameters used by {@link #b()}.
 */
public final class DhKeyGenerator
        implements ll.c_2
{
    public Object target;

    /**
     * Appends every element of an array, collection, iterable or iterator to the list held in {@link #target}.
     */
    public final void addElements(Object o)
    {
        if (o == null) {
            return;
        }
        if (o instanceof Object[]) {
            Object[] array = (Object[]) o;
            if (array.length > 0) {
                ArrayList list = (ArrayList) this.target;
                list.ensureCapacity(list.size() + array.length);
                Collections.addAll((ArrayList) this.target, array);
            }
        } else if (o instanceof Collection) {
            ((ArrayList) this.target).addAll((Collection) o);
        } else if (o instanceof Iterable) {
            for (Object element : (Iterable) o) {
                ((ArrayList) this.target).add(element);
            }
        } else {
            if (!(o instanceof Iterator)) {
                throw new UnsupportedOperationException(android.support.v4.media.c_2.a("")
                        .append(o.getClass()).toString());
            }
            Iterator iterator = (Iterator) o;
            while (iterator.hasNext()) {
                ((ArrayList) this.target).add(iterator.next());
            }
        }
    }

    /**
     * <p> Generate a new random DH Key.</p>
     */
    @Override
    public final ll.b_2 b()
    {
        // reading the constant triggers the helper's static initialisation
        BigInteger constant = tl.d_2.a;
        zl.d_2 params = (zl.d_2) this.target;
        zl.h_2 dhParams = params.c;
        BigInteger privateValue = tl.d_2.a(params.a, dhParams);
        BigInteger publicValue = dhParams.a.modPow(privateValue, dhParams.b);

        return new ll.b_2(new zl.j_2(publicValue, dhParams), new zl.i_2(privateValue, dhParams));
    }

    public DhKeyGenerator() {}

    public DhKeyGenerator(int capacity)
    {
        target = new ArrayList<>(capacity);
    }

    public DhKeyGenerator(sm.f_2 params)
    {
        this.target = params;
    }
}
