package com.obralor.leancare.crm.entity.system;

import com.obralor.leancare.crm.entity.enumeration.RoleLevel;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Entity for one role an account can hold at a site; its level says how much the holder sees.
 */
@Entity
public class Role implements Serializable {

	private static final long serialVersionUID = 6240370181377964817L;

	@Id
	@GeneratedValue
	private Integer id;

	private String name;

	@Enumerated(EnumType.ORDINAL)
	private RoleLevel roleLevel;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public RoleLevel getRoleLevel() {
		return roleLevel;
	}

}
