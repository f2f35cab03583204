/*
 * Generic data access for the entity type taken from the subclass's type argument, run on the
 * current session of the injected session factory. Single-entity calls go straight to the session.
 * Property lookups use Criteria through createCriteria. HQL goes through createQuery, which binds
 * positional or named values. find(List<PropertyFilter>) turns each filter into a criterion with
 * buildCriterion, and all filters share one alias map, so each association is joined once.
 */
package com.obralor.core.dao.support;

import com.obralor.core.model.PropertyFilter;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Generic Hibernate data access for one entity type, on the current session of the
 * Spring-managed session factory. HQL takes positional values (?) or named values (:name).
 */
@SuppressWarnings("unchecked")
public class HibernateDao<T, PK extends Serializable> {

	/**
	 * Read from the first type argument of the direct superclass, so a subclass such as "extends
	 * HibernateDao<Car, Integer>" is required; a plain new HibernateDao() fails the cast with a
	 * ClassCastException.
	 */
	protected final Class<T> entityClass;

	/**
	 * Field injection happens after construction, so the constructor cannot use the session
	 * factory.
	 */
	@Autowired
	protected SessionFactory sessionFactory;

	public HibernateDao() {
		this.entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	/**
	 * getCurrentSession only works while a session is bound to the current context, usually an
	 * open transaction.
	 */
	public Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	public T get(PK id) {
		return (T) getSession().get(entityClass, id);
	}

	/**
	 * Null when no row has the id: the callers test the result for null.
	 */
	public T load(PK id) {
		return (T) getSession().get(entityClass, id);
	}

	public void save(T entity) {
		// saveOrUpdate inserts an entity Hibernate sees as unsaved and updates one it sees as
		// already stored.
		getSession().saveOrUpdate(entity);
	}

	public void delete(T entity) {
		getSession().delete(entity);
	}

	public void delete(PK id) {
		delete(get(id));
	}

	public List<T> getAll() {
		return getSession().createCriteria(entityClass).list();
	}

	public List<T> findBy(String propertyName, Object value) {
		return createCriteria(Restrictions.eq(propertyName, value)).list();
	}

	public T findUniqueBy(String propertyName, Object value) {
		// uniqueResult gives null when no row matches and throws when more than one does.
		return (T) createCriteria(Restrictions.eq(propertyName, value)).uniqueResult();
	}

	public <X> List<X> find(String hql, Object... values) {
		return createQuery(hql, values).list();
	}

	public <X> List<X> find(String hql, Map<String, ?> values) {
		return createQuery(hql, values).list();
	}

	public <X> X findUnique(String hql, Object... values) {
		return (X) createQuery(hql, values).uniqueResult();
	}

	public int batchExecute(String hql, Object... values) {
		// Runs an HQL update or delete directly and returns the number of rows changed.
		return createQuery(hql, values).executeUpdate();
	}

	public List<T> find(List<PropertyFilter> filters) {
		Criteria criteria = getSession().createCriteria(entityClass);
		// Keyed by association path; reusing an alias keeps a second filter on the same path from
		// creating the same alias twice.
		Map<String, String> aliases = new HashMap<String, String>();
		for (PropertyFilter filter : filters) {
			// Each add joins the criteria with AND, so a row must pass every filter.
			criteria.add(buildCriterion(criteria, aliases, filter));
		}
		return criteria.list();
	}

	protected Query createQuery(String hql, Object... values) {
		Query query = getSession().createQuery(hql);
		for (int i = 0; i < values.length; i++) {
			// Indexes start at 0, so values[0] binds the first ? in the HQL.
			query.setParameter(i, values[i]);
		}
		return query;
	}

	protected Query createQuery(String hql, Map<String, ?> values) {
		Query query = getSession().createQuery(hql);
		// Each named parameter is bound from the map entry with the same key.
		query.setProperties(values);
		return query;
	}

	protected Criteria createCriteria(Criterion... criterions) {
		Criteria criteria = getSession().createCriteria(entityClass);
		for (Criterion c : criterions) {
			criteria.add(c);
		}
		return criteria;
	}

	/**
	 * A path a.b.c joins a and a.b under aliases; the id of the last association needs no join.
	 */
	private Criterion buildCriterion(Criteria criteria, Map<String, String> aliases, PropertyFilter filter) {
		String[] parts = filter.getPropertyName().split("\\.");
		String path = parts[0];
		// For "operatorAccount.site.name", joins is 2: it aliases "operatorAccount", then
		// "operatorAccount.site" as "operatorAccount_site", and the path becomes
		// "operatorAccount_site.name".
		int joins = parts[parts.length - 1].equals("id") ? parts.length - 2 : parts.length - 1;
		for (int i = 1; i <= joins; i++) {
			if (!aliases.containsKey(path)) {
				String alias = path.replace('.', '_');
				criteria.createAlias(path, alias);
				aliases.put(path, alias);
			}
			// The next lookup key is built on the alias, so deeper levels chain through earlier
			// joins.
			path = aliases.get(path) + "." + parts[i];
		}
		// Appends the parts left after the joins as plain properties, for example a trailing "id".
		for (int i = joins + 1; i < parts.length; i++) {
			path = path + "." + parts[i];
		}
		Object value = filter.getPropertyValue();
		switch (filter.getMatchType()) {
		case LIKE:
			// Matches the value anywhere in the text, as %value%.
			return Restrictions.like(path, String.valueOf(value), MatchMode.ANYWHERE);
		case LT:
			return Restrictions.lt(path, value);
		case GT:
			return Restrictions.gt(path, value);
		case LE:
			return Restrictions.le(path, value);
		case GE:
			return Restrictions.ge(path, value);
		// Also covers EQ.
		default:
			return Restrictions.eq(path, value);
		}
	}
}
