/*
 * Wraps ArrayList so each overridden operation runs under one ReentrantReadWriteLock: queries such
 * as get, size and contains share the read lock, while anything that changes the list or its
 * backing array takes the exclusive write lock. Each lock is held for a single call, so checking
 * size and then calling get is not atomic across threads. Iteration goes through a wrapper that
 * locks each step separately, and both listIterator variants throw, which leaves iterator as the
 * only way to walk the list. Inherited members not overridden here run without locking.
 */
package com.albevo.player.v2.utils;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class SynchronizedArrayList<E> extends ArrayList<E> {

    private static final long serialVersionUID = -606708723598341161L;
    /**
     * One lock is shared by the list and every iterator it hands out; because it is reentrant, a
     * thread holding the write lock can still take the read lock, for example when removeAll is
     * passed this same list.
     */
    private ReadWriteLock rwLock = new ReentrantReadWriteLock();

    /**
     * Locks around single calls on the underlying ArrayList iterator rather than around the whole
     * loop, so a writer on another thread can change the list between steps, and the ArrayList
     * iterator can then throw ConcurrentModificationException on its next call.
     */
    private class LockedIterator implements Iterator<E> {

        private Iterator<E> delegate;

        public LockedIterator(Iterator<E> delegate) {
            super();
            this.delegate = delegate;
        }

        public E next() {
            Lock lock = rwLock.readLock();
            lock.lock();

            try {
                return delegate.next();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Takes the write lock because removal goes through to the list itself and shifts later
         * elements down.
         */
        public void remove() {
            Lock lock = rwLock.writeLock();
            lock.lock();
            try {
                delegate.remove();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Reads the delegate's cursor without the lock; only next and remove are guarded.
         */
        public boolean hasNext() {
            return delegate.hasNext();
        }

    }

    @Override
    public boolean add(E object) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.add(object);
        } finally {
            lock.unlock();
        }
        return true;
    }

    @NonNull
    @Override
    public Iterator<E> iterator() {
        return new LockedIterator(super.iterator());
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.addAll(collection);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Object clone() {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.clone();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean contains(Object object) {
        Lock lock = this.rwLock.readLock();
        lock.lock();
        try {
            return super.contains(object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void ensureCapacity(int minimumCapacity) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.ensureCapacity(minimumCapacity);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E get(int index) {
        Lock lock = this.rwLock.readLock();
        lock.lock();
        try {
            return super.get(index);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int indexOf(Object object) {
        Lock lock = this.rwLock.readLock();
        lock.lock();
        try {
            return super.indexOf(object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isEmpty() {
        Lock lock = this.rwLock.readLock();
        lock.lock();
        try {
            return super.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int lastIndexOf(Object object) {
        Lock lock = this.rwLock.readLock();
        lock.lock();
        try {
            return super.lastIndexOf(object);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Both list iterator forms throw UnsupportedOperationException; backward or index-based
     * traversal has to use get with an index instead.
     */
    @NonNull
    @Override
    public ListIterator<E> listIterator(int location) {
        throw new UnsupportedOperationException("listIterator");
    }

    /**
     * Returns the removed element; an out-of-range index throws IndexOutOfBoundsException, and the
     * finally block still releases the lock.
     */
    @Override
    public E remove(int index) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.remove(index);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.removeAll(collection);
        } finally {
            lock.unlock();
        }
    }

    /**
     * These callback-taking methods exist on ArrayList from API 24; the predicate, operator or
     * comparator runs while the write lock is held, so other threads using this list block until
     * it returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean removeIf(Predicate<? super E> filter) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.removeIf(filter);
        } finally {
            lock.unlock();
        }
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.removeRange(fromIndex, toIndex);
        } finally {
            lock.unlock();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void replaceAll(UnaryOperator<E> operator) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.replaceAll(operator);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.retainAll(collection);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E set(int index, E object) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.set(index, object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        Lock lock = this.rwLock.readLock();
        lock.lock();
        try {
            return super.size();
        } finally {
            lock.unlock();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void sort(Comparator<? super E> c) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.sort(c);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Like clone and the array-filling overload below, this copy takes the write lock, so readers
     * also wait until it finishes.
     */
    @Override
    public Object[] toArray() {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.toArray();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void trimToSize() {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.trimToSize();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public ListIterator<E> listIterator() {
        throw new UnsupportedOperationException("listIterator");
    }

    @Override
    public void add(int index, E object) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            super.add(index, object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> collection) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.addAll(index, collection);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes only the first element equal to the argument, compared with equals, and returns
     * whether one was found.
     */
    @Override
    public boolean remove(Object object) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.remove(object);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public <T> T[] toArray(T[] contents) {
        Lock lock = this.rwLock.writeLock();
        lock.lock();
        try {
            return super.toArray(contents);
        } finally {
            lock.unlock();
        }
    }

}
