package com.albevo.player.soloader.tinker;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts a folder in front of the native library path of the app's class loader, so that
 * System.loadLibrary finds the libraries kept there.
 */
public class LibraryPathInstaller {

    public static void install(ClassLoader classLoader, File folder) throws Throwable {
        if (folder == null || !folder.exists()) {
            return;
        }
        Object pathList = findField(classLoader, "pathList").get(classLoader);
        Field dirsField = findField(pathList, "nativeLibraryDirectories");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            File[] dirs = (File[]) dirsField.get(pathList);
            File[] newDirs = new File[dirs.length + 1];
            newDirs[0] = folder;
            System.arraycopy(dirs, 0, newDirs, 1, dirs.length);
            dirsField.set(pathList, newDirs);
            return;
        }
        @SuppressWarnings("unchecked")
        List<File> dirs = (List<File>) dirsField.get(pathList);
        dirs.remove(folder);
        dirs.add(0, folder);
        @SuppressWarnings("unchecked")
        List<File> systemDirs = (List<File>) findField(pathList, "systemNativeLibraryDirectories").get(pathList);
        List<File> all = new ArrayList<>(dirs);
        if (systemDirs != null) {
            all.addAll(systemDirs);
        }
        Object[] elements;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Method make = findMethod(pathList, "makePathElements", List.class);
            elements = (Object[]) make.invoke(pathList, all);
        } else {
            Method make = findMethod(pathList, "makePathElements", List.class, File.class, List.class);
            elements = (Object[]) make.invoke(pathList, all, null, new ArrayList<IOException>());
        }
        findField(pathList, "nativeLibraryPathElements").set(pathList, elements);
    }

    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Method findMethod(Object instance, String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
