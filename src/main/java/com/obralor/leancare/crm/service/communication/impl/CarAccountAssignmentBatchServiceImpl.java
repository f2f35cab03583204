/*
 * Splits a batch of unassigned cars among staff accounts with SQL inserts through JdbcTemplate,
 * and passes single-assignment lookup, save and update straight to CarAccountAssignmentMapper. The
 * split makes two passes over one list: the first fixes each account's share, the second walks the
 * car ids in order and inserts one car_account_assignment row per car until that share is used up.
 */
package com.obralor.leancare.crm.service.communication.impl;

import com.obralor.leancare.crm.entity.communication.CarAccountAssignment;
import com.obralor.leancare.crm.entity.model.communication.CarAccountAssignmentStatis;
import com.obralor.leancare.crm.mydesktop.mybatis.mapper.CarAccountAssignmentMapper;
import com.obralor.leancare.crm.service.communication.CarAccountAssignmentBatchService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

@SuppressWarnings({"unchecked"})
@Component
public class CarAccountAssignmentBatchServiceImpl implements CarAccountAssignmentBatchService{

	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private CarAccountAssignmentMapper assignmentMapper;

	// Returns an empty list and inserts nothing when the count is not positive or either id list
	// is null or empty. The count must be non-null because it is unboxed for the comparison, and
	// unassignCarIds must hold at least that many ids or get(i) throws.
	@Override
	public List<CarAccountAssignmentStatis> assignCarCommunicitonToAccount(
			Integer carCommunicationToBeAssignedCount,
			Integer communicationTypeId, List<Integer> accountIds, List<Integer> unassignCarIds, Integer siteId) {
		
		List<CarAccountAssignmentStatis> staties = new ArrayList<CarAccountAssignmentStatis>();

		if( carCommunicationToBeAssignedCount > 0 && 
				accountIds != null && accountIds.size() > 0 &&
				unassignCarIds != null && unassignCarIds.size() > 0 ) {	
			
			// 每个帐号至少要分配的车辆数
			int avgAssignCount = carCommunicationToBeAssignedCount / accountIds.size();
			
			// 无法平均分配的车辆数，当大于0时有些帐号将多得到1辆分配车
			int remainCount = carCommunicationToBeAssignedCount % accountIds.size();
			
			// 要先登记要给每个账号分配的车辆数，优先把无法平均分的车辆数分配给头几个帐号，每个+1辆车
			for( Integer accountId : accountIds ) {	
				
				// Example: 7 cars over 3 accounts gives avgAssignCount 2 and remainCount 1, so the
				// shares are 3, 2, 2 in list order.
				int toBeAssignedCarsCount = avgAssignCount;
				
				if( remainCount > 0 ) {
					toBeAssignedCarsCount++;
					remainCount--;
				}
				
				staties.add(new CarAccountAssignmentStatis(accountId, toBeAssignedCarsCount));
			}
			
			// 逐个分配车辆给帐号
			// 从第几辆车开始分，避免多个帐号都从第一辆车开始
			int index = 0;
			for( CarAccountAssignmentStatis statis : staties ) {
					
				// 并逐个分配
				int toBeAssignedCarsCount = statis.getCarsCount();
				
				// With fewer cars than accounts, e.g. 2 cars over 3 accounts, the shares are 1, 1,
				// 0. Zero shares only come after the non-zero ones, so reaching one means every
				// car is placed and returning skips nothing.
				if( toBeAssignedCarsCount == 0 ) {
					// 发生这种情况的一个可能是，即有账号要分配车，但车辆数太少，一辆都轮不当
					// 此说明可分配的车全部分配完毕
					return staties;
				}

				// index carries across accounts, so each account starts at the car after the
				// previous account's last one; with shares 3, 2, 2 the accounts get car positions
				// 0 to 2, 3 to 4 and 5 to 6.
				for( int i = index; i < carCommunicationToBeAssignedCount; i++ ) {
					int accountId = statis.getAccount().getId();
					int carId = unassignCarIds.get(i);
					
					StringBuilder assignmentSql = new StringBuilder();
					assignmentSql.append("insert into car_account_assignment (car_id,account_id,communication_type_id,site_id)");
					assignmentSql.append(" values (");
					assignmentSql.append(carId).append(",").append(accountId).append(",").append(communicationTypeId).append(",").append(siteId);
					assignmentSql.append(");");
					
					jdbcTemplate.update(assignmentSql.toString());						
					
					toBeAssignedCarsCount--;
					index++;

					if( toBeAssignedCarsCount == 0 ) {
						// 本帐号本次循环最多只能分到这么多车
						// 给下一个帐号分配
						break;
					}
				}
			}
		}
		return staties;
	}

	@Override
	public CarAccountAssignment getAssignmentByCarSiteType(
			Integer carId, Integer siteId, Integer communicationCode) {
		return assignmentMapper.getAssignmentByCarSiteType(carId, siteId, communicationCode);
	}

	@Override
	public void save(CarAccountAssignment carAccountAssignment) {
		assignmentMapper.save(carAccountAssignment);
	}

	@Override
	public void update(CarAccountAssignment carAccountAssignment) {
		assignmentMapper.update(carAccountAssignment);
	}

}
