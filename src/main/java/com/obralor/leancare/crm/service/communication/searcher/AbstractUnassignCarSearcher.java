/*
 * Finds cars linked to a site that have no assignment for a given communication code at that site,
 * and either counts them or lists their ids. Each public method builds three things in step: the
 * SQL text, a list of parameter strings and a list of SQL types, which must all follow the same
 * placeholder order. buildWhereClause, buildSearchParameters and buildSearchTypes walk the filter
 * list with identical branching so their outputs stay aligned. Subclasses supply the code-matching
 * join text, a trailing clause and the value and type for that clause; the query then runs on the
 * injected JdbcTemplate.
 */
package com.obralor.leancare.crm.service.communication.searcher;

import com.obralor.core.model.PropertyFilter;
import com.obralor.leancare.crm.entity.communication.CommunicationType;
import com.obralor.leancare.crm.utils.DateUtils;
import com.obralor.leancare.crm.utils.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public abstract class AbstractUnassignCarSearcher {

	@Autowired
	JdbcTemplate jdbcTemplate;

	/**
	 * Left-joins car through the card thread, content and card tables to card_event so ce.site_id
	 * can be tested; left joins keep cars that have no such rows, and the extra row fan-out is why
	 * every query uses DISTINCT car.id.
	 */
	static final String CUSTOMERCLAUSE = " left join car_card_thread cct on cct.car_id = car.id "+
			" left join card_thread ct on ct.id = cct.card_thread_id "+
			"left join card_content cc on cc.id = ct.card_content_id "+
			"left join card on card.card_content_id = cc.id "+
			"left join card_event ce on ce.card_id = card.id ";
	static final String INSCLAUSE= " left join insurance_content ic on ic.car_id = car.id";
	static final String BOUCLAUSE= " left join boutique_sales_record bsr on bsr.car_id = car.id";
	static final String DMSCLAUSE= " left join wip_receipt wr on wr.car_id = car.id";

	/**
	 * Maps each result row to the first column as an int, the selected car.id.
	 */
	class CarIdMapper implements ParameterizedRowMapper<Integer> {
		@Override
		public Integer mapRow(ResultSet rs, int rowNum) throws SQLException {
			return rs.getInt(1);			
		}

	}
	/**
	 * True when the clause ends with "(", meaning a group was just opened and the next predicate
	 * needs no leading " or ". Callers pass text that starts with " where 1 = 1", so it is never
	 * empty.
	 */
	private boolean whereClauseLastStr(String whereClause){
		if(whereClause.substring(whereClause.length()-1).equals("(")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Matches by substring, so any property name containing "sourceIds" switches off the default
	 * four-site predicate in all three builders.
	 */
	private boolean isExistSourchIdsInFilters(List<PropertyFilter> filters){
		for(PropertyFilter filter : filters){
			if(filter.getPropertyName().contains("sourceIds")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the joins followed by the where text; the joins are always added, even when no
	 * filter refers to them, because the default site predicate uses ce, ic and wr.
	 */
	private String buildWhereClause(List<PropertyFilter> filters) {
		String joinClsuse = "";
		String whereCluse = " where 1 = 1  ";
		joinClsuse += DMSCLAUSE+ CUSTOMERCLAUSE + BOUCLAUSE + INSCLAUSE;
		// Four placeholders, matched by the four siteId values and INTEGER types the other two
		// builders add under the same test.
		if(!isExistSourchIdsInFilters(filters)){
			whereCluse += " and (ce.site_id = ? or ic.site_id = ? or wr.site_id = ? or car.site_id = ? )";
		}
		for (PropertyFilter filter : filters) {	

			if (filter.getPropertyName().contains("sourceIds")) {
				// Build sourceIds predicates
				whereCluse += " and (";
				String sourceIds = String.valueOf(filter.getPropertyValue());
				if(StringUtils.isNotBlank(sourceIds)){
					// For sourceIds "1,3" the group becomes " and ( ce.site_id = ?  or
					// bsr.site_id = ?  or car.site_id = ? ) " with three placeholders; ids other
					// than 1 to 4 add nothing.
					for (String sourceId : sourceIds.split(",")) {
						if ("1".equals(sourceId)) {
							if(!this.whereClauseLastStr(whereCluse)){
								whereCluse += " or ";
							}
							whereCluse += " ce.site_id = ? ";
						} else if ("2".equals(sourceId)) {
							if(!this.whereClauseLastStr(whereCluse)){
								whereCluse += " or ";
							}
							whereCluse += " ic.site_id = ?";
						} else if ("3".equals(sourceId)) {
							if(!this.whereClauseLastStr(whereCluse)){
								whereCluse += " or ";
							}
							whereCluse += " bsr.site_id = ?";
						} else if ("4".equals(sourceId)) {
							if(!this.whereClauseLastStr(whereCluse)){
								whereCluse += " or ";
							}
							whereCluse += " wr.site_id = ?";
						}
					}
				}
				// car.site_id is always added last in the group, which is one more placeholder; alone
				// when no source precedes it.
				whereCluse += (this.whereClauseLastStr(whereCluse) ? "" : "  or") + " car.site_id = ? ) ";
			} else if (filter.getPropertyName().contains("carAge")) {
				// GE of N months keeps cars whose purchase or license date is on or before the
				// cutoff bound in buildSearchParameters; LE uses the opposite comparison. Each
				// branch adds two placeholders only when the value is not blank.
				if (filter.getMatchType() == PropertyFilter.MatchType.GE) {
					String GEICarAge = String.valueOf(filter.getPropertyValue());
					if(StringUtils.isNotBlank(GEICarAge)){
						whereCluse += " and ((car.purchase_date is not null and car.purchase_date <= ?) or (car.license_date is not null and car.license_date <= ?))";
					}
				} else if (filter.getMatchType() == PropertyFilter.MatchType.LE) {
					String LEICarAge = String.valueOf(filter.getPropertyValue());
					if(StringUtils.isNotBlank(LEICarAge)){
						whereCluse += " and ((car.purchase_date is not null and car.purchase_date >= ?) or (car.license_date is not null and car.license_date >= ?))";
					}
				}
			} else if (filter.getPropertyName().contains("carSeriesIds")) {
				// Build carSeriesIds predicates
				String carSeriesIds =  String.valueOf(filter.getPropertyValue());
				if(StringUtils.isNotBlank(carSeriesIds)){
					whereCluse += " and (";
					String[] seriesStrArray = carSeriesIds.split(",");
					for(int i = 0; i < seriesStrArray.length; i++){
						if(i == seriesStrArray.length - 1){
							whereCluse += " car.car_series_id = ? ";
						}else{
							whereCluse += " car.car_series_id = ? or ";
						}
					}
					whereCluse += ") ";
				}
			}
		}
		return joinClsuse + whereCluse;
	}

	/**
	 * Appends values in the exact order buildWhereClause emits placeholders, after whatever the
	 * caller already put in the list; every site placeholder gets the same siteId string.
	 */
	private List<String> buildSearchParameters(List<PropertyFilter> filters,List<String> parametersList,Integer siteId){
		if(!isExistSourchIdsInFilters(filters)){
			parametersList.add(siteId.toString());
			parametersList.add(siteId.toString());
			parametersList.add(siteId.toString());
			parametersList.add(siteId.toString());
		}
		for (PropertyFilter filter : filters) {
			if (filter.getPropertyName().contains("sourceIds")) {
				// Bind sourceIds parameters
				String sourceIds = String.valueOf(filter.getPropertyValue());
				if(StringUtils.isNotBlank(sourceIds)){
					for (String sourceId : sourceIds.split(",")) {
						if ("1".equals(sourceId)) {
							parametersList.add(siteId.toString());
						} else if ("2".equals(sourceId)) {
							parametersList.add(siteId.toString());
						} else if ("3".equals(sourceId)) {
							parametersList.add(siteId.toString());
						} else if ("4".equals(sourceId)) {
							parametersList.add(siteId.toString());
						}
					}
				}
				// The value for the trailing car.site_id placeholder, added even when the
				// sourceIds value is blank.
				parametersList.add(siteId.toString());
			}
			else if (filter.getPropertyName().contains("carAge")) {
				if (filter.getMatchType() == PropertyFilter.MatchType.GE) {
					String GEICarAge = String.valueOf(filter.getPropertyValue());
					if(StringUtils.isNotBlank(GEICarAge)){
						// Cutoff is DateUtils.getTodayLastDay() moved back N months and formatted
						// as text; for N = 12 the same string is bound twice, once for
						// purchase_date and once for license_date. A non-numeric value makes
						// Integer.parseInt throw.
						parametersList.add(DateUtils.format(DateUtils.addMonth(DateUtils.getTodayLastDay(), -Integer.parseInt(GEICarAge)),"yyyy-MM-dd HH:mm:ss"));
						parametersList.add(DateUtils.format(DateUtils.addMonth(DateUtils.getTodayLastDay(), -Integer.parseInt(GEICarAge)),"yyyy-MM-dd HH:mm:ss"));

					}
				}
				else if (filter.getMatchType() == PropertyFilter.MatchType.LE) {
					String LEICarAge = String.valueOf(filter.getPropertyValue());
					if(StringUtils.isNotBlank(LEICarAge)){
						// LE starts from DateUtils.getTodayFirstDay() instead, again moved back N
						// months and bound twice.
						parametersList.add(DateUtils.format(DateUtils.addMonth(DateUtils.getTodayFirstDay(), -Integer.parseInt(LEICarAge)),"yyyy-MM-dd HH:mm:ss"));
						parametersList.add(DateUtils.format(DateUtils.addMonth(DateUtils.getTodayFirstDay(), -Integer.parseInt(LEICarAge)),"yyyy-MM-dd HH:mm:ss"));
					}
				}
			} else if (filter.getPropertyName().contains("carSeriesIds")) {
				// Bind carSeriesIds parameters
				String carSeriesIds =  String.valueOf(filter.getPropertyValue());
				if(StringUtils.isNotBlank(carSeriesIds)){
					// Ids are bound as the raw strings, paired with INTEGER types by
					// buildSearchTypes.
					for(String seriesStr : carSeriesIds.split(",")){
						parametersList.add(seriesStr);
					}
				}
			}
		}
		return parametersList;
	}

	/**
	 * Produces one SQL type per value from buildSearchParameters, in the same order: INTEGER for
	 * site ids and series ids, VARCHAR for the formatted carAge dates.
	 */
	private List<Integer> buildSearchTypes(List<PropertyFilter> filters,List<Integer> typesList,Integer siteId){
		if(!isExistSourchIdsInFilters(filters)){
			typesList.add(Types.INTEGER);
			typesList.add(Types.INTEGER);
			typesList.add(Types.INTEGER);
			typesList.add(Types.INTEGER);
		}
		for (PropertyFilter filter : filters) {
			if (filter.getPropertyName().contains("sourceIds")) {
				// Types for sourceIds parameters
				String sourceIds = String.valueOf(filter.getPropertyValue());
				if(StringUtils.isNotBlank(sourceIds)){
					for (String sourceId : sourceIds.split(",")) {
						if ("1".equals(sourceId)) {
							typesList.add(Types.INTEGER);
						} else if ("2".equals(sourceId)) {
							typesList.add(Types.INTEGER);
						} else if ("3".equals(sourceId)) {
							typesList.add(Types.INTEGER);
						} else if ("4".equals(sourceId)) {
							typesList.add(Types.INTEGER);
						}
					}
				}
				typesList.add(Types.INTEGER);
			}
			else if (filter.getPropertyName().contains("carAge")) {
				if (filter.getMatchType() == PropertyFilter.MatchType.GE) {
					String GEICarAge = String.valueOf(filter.getPropertyValue());
					if(StringUtils.isNotBlank(GEICarAge)){
						typesList.add(Types.VARCHAR);
						typesList.add(Types.VARCHAR);
					}
				}
				else if (filter.getMatchType() == PropertyFilter.MatchType.LE) {
					String LEICarAge =  String.valueOf(filter.getPropertyValue());
					if(StringUtils.isNotBlank(LEICarAge)){
						typesList.add(Types.VARCHAR);
						typesList.add(Types.VARCHAR);
					}
				}
			} else if (filter.getPropertyName().contains("carSeriesIds")) {
				// Types for carSeriesIds parameters
				String carSeriesIds =  String.valueOf(filter.getPropertyValue());
				if(StringUtils.isNotBlank(carSeriesIds)){
					// Splits the same way as the other builders so the type count equals the
					// series placeholder count.
					for(int i = 0; i < carSeriesIds.split(",").length; i++){
						typesList.add(Types.INTEGER);
					}
				}
			}
		}
		return typesList;
	}

	/**
	 * Placeholder order is the cea.site_id join value, then the filter placeholders, then the
	 * subclass clause placeholder; the parameter and type lists are filled in that same order.
	 */
	public Integer getUnassignedCountByFilter(CommunicationType communicationType, Integer siteId, List<PropertyFilter> filters){		
		String sentence = "Select count(DISTINCT car.id) as c From car"
				+" left join (car_account_assignment cea"
				+" join communication_type cty on cty.id = cea.communication_type_id ";
		// This text is appended to the communication_type join condition, not to a where clause:
		// only the car's assignments of these codes at the site are joined.
		sentence += this.getCeaClause(communicationType.getCommunicationCode().getOrdinal());
		// The site condition sits in the join itself, so assignments at other sites never match
		// and such cars still count as unassigned.
		sentence +=") on cea.car_id = car.id and cea.site_id = ?";
		sentence += buildWhereClause(filters);
		// The subclass clause comes after the filters, so its placeholder value must be the last
		// one; appendParameters and buildTypes add it at the end.
		sentence += this.getCommunicationTypeSpecificClause(siteId);
		// With the left join, a null cea.id keeps only cars without an assignment of these codes at
		// this site.
		sentence +=" and cea.id IS NULL";

		List<String> parametersList = new ArrayList<String>();
		parametersList.add(siteId.toString());
		parametersList = buildSearchParameters(filters, parametersList, siteId);
		String[] params = this.appendParameters(parametersList);

		List<Integer> typesList = new ArrayList<Integer>();
		typesList.add(Types.INTEGER);
		typesList = buildSearchTypes(filters, typesList,siteId);
		int[] types = this.buildTypes(typesList); 

		// A count query yields a single row, which queryForMap requires; column alias c is read
		// back as text and parsed.
		Map<String, Object> map = jdbcTemplate.queryForMap(sentence, params, types);	
		return Integer.parseInt(map.get("c").toString());
	}

	/**
	 * Same query without filters: one siteId for the join and four for the fixed site predicate,
	 * so five INTEGER values before the subclass value. The order of columns in the predicate
	 * differs from buildWhereClause, which is harmless because all four take the same value.
	 */
	public Integer getUnassignedCount(CommunicationType communicationType, Integer siteId){
		String sentence = "Select count(DISTINCT car.id) as c From car"
				+" left join (car_account_assignment cea"
				+" join communication_type cty on cty.id = cea.communication_type_id ";
		sentence += this.getCeaClause(communicationType.getCommunicationCode().getOrdinal());
		sentence +=") on cea.car_id = car.id and cea.site_id = ?";
		sentence += DMSCLAUSE+ CUSTOMERCLAUSE + BOUCLAUSE + INSCLAUSE;
		sentence += " where 1 = 1 and  (car.site_id = ? or ce.site_id = ? or ic.site_id = ? or wr.site_id = ?) "; 
		sentence += this.getCommunicationTypeSpecificClause(siteId);
		sentence += " and cea.id IS NULL";

		List<String> parametersList = new ArrayList<String>();
		parametersList.add(siteId.toString());
		parametersList.add(siteId.toString());
		parametersList.add(siteId.toString());
		parametersList.add(siteId.toString());
		parametersList.add(siteId.toString());
		String[] params = this.appendParameters(parametersList);

		List<Integer> typesList = new ArrayList<Integer>();	
		typesList.add(Types.INTEGER);
		typesList.add(Types.INTEGER);
		typesList.add(Types.INTEGER);
		typesList.add(Types.INTEGER);
		typesList.add(Types.INTEGER);
		int[] types = this.buildTypes(typesList);

		Map<String, Object> map =  jdbcTemplate.queryForMap(sentence, params, types);
		return Integer.parseInt(map.get("c").toString());
	}
	/**
	 * Appends the code as a literal number to the communication_type join condition; the insurance
	 * searchers override it to accept a second code.
	 */
	protected String getCeaClause(Integer communicationCode) {
		return " and cty.communication_code = "+communicationCode;
	}

	/**
	 * Same query text and parameters as the filtered count, but returns the distinct car ids
	 * mapped by CarIdMapper.
	 */
	public List<Integer> searchUnassignCarIds(CommunicationType communicationType, Integer siteId, List<PropertyFilter> filters){
		String sentence = "Select DISTINCT car.id From car"
				+" left join (car_account_assignment cea"
				+" join communication_type cty on cty.id = cea.communication_type_id ";
		sentence += this.getCeaClause(communicationType.getCommunicationCode().getOrdinal());
		sentence +=") on cea.car_id = car.id and cea.site_id = ?";
		sentence += this.buildWhereClause(filters);
		sentence += this.getCommunicationTypeSpecificClause(siteId); 
		sentence +=" and cea.id IS NULL";

		List<String> parametersList = new ArrayList<String>();
		parametersList.add(siteId.toString());
		parametersList = buildSearchParameters(filters, parametersList, siteId);
		String[] params = this.appendParameters(parametersList);

		List<Integer> typesList = new ArrayList<Integer>();
		typesList.add(Types.INTEGER);
		typesList = buildSearchTypes(filters, typesList, siteId);
		int[] types = this.buildTypes(typesList);

		return jdbcTemplate.query(sentence, params, types, new CarIdMapper());

	}

	/**
	 * Extra where text for the communication type; the shown subclasses each include one
	 * placeholder.
	 */
	protected abstract String getCommunicationTypeSpecificClause(Integer siteId);

	/**
	 * Must add the value for the subclass clause's placeholder at the end and return the list as
	 * an array.
	 */
	protected abstract String[] appendParameters(List<String> parametersList);

	/**
	 * Must add the type for that value at the end so the array stays the same length as the
	 * parameters.
	 */
	protected abstract int[] buildTypes(List<Integer> typesList);
}
