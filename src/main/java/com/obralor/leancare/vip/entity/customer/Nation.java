/*
 * Stores a nation record with a generated id, a node string and a name. It has only accessors and
 * no logic of its own.
 */
package com.obralor.leancare.vip.entity.customer;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Nation implements Serializable {

	private static final long serialVersionUID = 7805961750629560756L;


	/**
	 * The id is generated on persist and stays null until then.
	 */
	@Id
	@GeneratedValue
	private Integer id;

	private String nationNode;

	private String nationName;


	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNationNode() {
		return nationNode;
	}

	public void setNationNode(String nationNode) {
		this.nationNode = nationNode;
	}

	public String getNationName() {
		return nationName;
	}

	public void setNationName(String nationName) {
		this.nationName = nationName;
	}


}
