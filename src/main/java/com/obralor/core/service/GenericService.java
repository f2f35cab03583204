package com.obralor.core.service;

import java.io.Serializable;
import java.util.List;

/**
 * The generic service contract: the plain entity operations that every service
 * interface inherits, keyed by the entity's id type.
 */
public interface GenericService<T, PK extends Serializable> {

	T get(PK id);

	T load(PK id);

	void save(T entity);

	void delete(T entity);

	void delete(PK id);

	List<T> getAll();
}
