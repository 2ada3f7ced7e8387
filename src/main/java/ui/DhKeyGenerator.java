package ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.generators.DHKeyPairGenerator;
import org.bouncycastle.crypto.params.DHKeyGenerationParameters;

/**
 * Holds either a list that collects spread arguments or the DH key generation
 * parameters used by {@link #generateKeyPair()}.
 */
public final class DhKeyGenerator
        implements AsymmetricCipherKeyPairGenerator
{
    public Object target;

    /**
     * Appends every element of an array, collection, iterable or iterator to the list held in {@link #target}.
     */
    public final void addElements(Object elements)
    {
        if (elements == null) {
            return;
        }
        if (elements instanceof Object[]) {
            Object[] array = (Object[]) elements;
            if (array.length > 0) {
                ArrayList list = (ArrayList) this.target;
                list.ensureCapacity(list.size() + array.length);
                Collections.addAll((ArrayList) this.target, array);
            }
        } else if (elements instanceof Collection) {
            ((ArrayList) this.target).addAll((Collection) elements);
        } else if (elements instanceof Iterable) {
            for (Object element : (Iterable) elements) {
                ((ArrayList) this.target).add(element);
            }
        } else {
            if (!(elements instanceof Iterator)) {
                throw new UnsupportedOperationException(new StringBuilder("")
                        .append(elements.getClass()).toString());
            }
            Iterator iterator = (Iterator) elements;
            while (iterator.hasNext()) {
                ((ArrayList) this.target).add(iterator.next());
            }
        }
    }

    /**
     * <p> Generate a new random DH Key.</p>
     */
    @Override
    public final AsymmetricCipherKeyPair generateKeyPair()
    {
        // BouncyCastle's DH generator picks the private value and computes g^x mod p
        DHKeyPairGenerator generator = new DHKeyPairGenerator();
        generator.init((DHKeyGenerationParameters) this.target);
        return generator.generateKeyPair();
    }

    @Override
    public final void init(KeyGenerationParameters params)
    {
        this.target = params;
    }

    public DhKeyGenerator() {}

    public DhKeyGenerator(int capacity)
    {
        target = new ArrayList<>(capacity);
    }

    public DhKeyGenerator(KeyGenerationParameters params)
    {
        this.target = params;
    }
}
