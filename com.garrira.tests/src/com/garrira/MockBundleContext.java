/*
 * Supplies a BundleContext whose only working answer is the bundle that loaded Plugin, so
 * Plugin.start(BundleContext) can run in tests, since that method only asks its context for
 * getBundle(). Every other query returns null or false, and listener and service calls have no
 * effect.
 */
package com.garrira;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceObjects;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * For testing -- a BundleContext whose bundle is this plug-in's; it does nothing else.
 */
public class MockBundleContext implements BundleContext {
	/**
	 * FrameworkUtil looks up the bundle whose class loader loaded Plugin, and gives null when
	 * Plugin was not loaded from a bundle. Plugin.start(Bundle) stores this result and, unless a
	 * directory was passed to Plugin's constructor, resolves it with FileLocator.
	 */
	public Bundle getBundle() {
		return FrameworkUtil.getBundle(Plugin.class);
	}

	/**
	 * With no properties kept here, every key reads as unset.
	 */
	public String getProperty(String key) {
		return null;
	}

	/**
	 * No bundle is installed, so callers get null.
	 */
	public Bundle installBundle(String location, InputStream input) {
		return null;
	}

	public Bundle installBundle(String location) {
		return null;
	}

	public Bundle getBundle(long id) {
		return null;
	}

	public Bundle[] getBundles() {
		return null;
	}

	/**
	 * Listeners are dropped, so no service, bundle or framework event ever reaches them.
	 */
	public void addServiceListener(ServiceListener listener, String filter) {
	}

	public void addServiceListener(ServiceListener listener) {
	}

	public void removeServiceListener(ServiceListener listener) {
	}

	public void addBundleListener(BundleListener listener) {
	}

	public void removeBundleListener(BundleListener listener) {
	}

	public void addFrameworkListener(FrameworkListener listener) {
	}

	public void removeFrameworkListener(FrameworkListener listener) {
	}

	/**
	 * Nothing is registered, so each registerService overload returns null, not a registration to
	 * unregister later.
	 */
	public ServiceRegistration<?> registerService(String[] clazzes, Object service, Dictionary<String, ?> properties) {
		return null;
	}

	public ServiceRegistration<?> registerService(String clazz, Object service, Dictionary<String, ?> properties) {
		return null;
	}

	public <S> ServiceRegistration<S> registerService(Class<S> clazz, S service, Dictionary<String, ?> properties) {
		return null;
	}

	public <S> ServiceRegistration<S> registerService(Class<S> clazz, ServiceFactory<S> factory,
			Dictionary<String, ?> properties) {
		return null;
	}

	/**
	 * Lookups find nothing; callers get null rather than an empty array or collection.
	 */
	public ServiceReference<?>[] getServiceReferences(String clazz, String filter) {
		return null;
	}

	public ServiceReference<?>[] getAllServiceReferences(String clazz, String filter) {
		return null;
	}

	public ServiceReference<?> getServiceReference(String clazz) {
		return null;
	}

	public <S> ServiceReference<S> getServiceReference(Class<S> clazz) {
		return null;
	}

	public <S> Collection<ServiceReference<S>> getServiceReferences(Class<S> clazz, String filter) {
		return null;
	}

	public <S> S getService(ServiceReference<S> reference) {
		return null;
	}

	/**
	 * False, because nothing was got through this context.
	 */
	public boolean ungetService(ServiceReference<?> reference) {
		return false;
	}

	public <S> ServiceObjects<S> getServiceObjects(ServiceReference<S> reference) {
		return null;
	}

	/**
	 * No persistent storage area exists, so no data file is offered.
	 */
	public File getDataFile(String filename) {
		return null;
	}

	/**
	 * No Filter is parsed; callers get null even for valid filter syntax.
	 */
	public Filter createFilter(String filter) {
		return null;
	}

	public Bundle getBundle(String location) {
		return null;
	}
}
