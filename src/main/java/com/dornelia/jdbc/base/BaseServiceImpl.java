/*
 * Writes many entities through the entity class's own mapper statements in one batch session. Each
 * method resolves the statement id from the class's table info, then SqlHelper.executeBatch calls
 * the lambda once per entity and flushes in groups of batchSize.
 */
package com.dornelia.jdbc.base;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;

import java.util.List;

import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;
import org.springframework.stereotype.Service;

/**
 * Runs the batch statements of the entity class's own mapper in a batch session.
 */
@Service
public class BaseServiceImpl implements BaseService {
    private static final Log log = LogFactory.getLog(BaseServiceImpl.class);

    @Override
    public <T> List<T> insertBatch(Class<T> clazz, List<T> entityList, int batchSize) {
        // With batchSize 2 and three entities, flushes come after the second and the third; the
        // boolean result is dropped and the same list is returned.
        String statement = SqlHelper.table(clazz).getSqlStatement(SqlMethod.INSERT_ONE.getMethod());
        SqlHelper.executeBatch(clazz, log, entityList, batchSize, (sqlSession, entity) -> sqlSession.insert(statement, entity));
        return entityList;
    }

    @Override
    public <T> boolean updateBatchById(Class<T> clazz, List<T> entityList, int batchSize, boolean selective) {
        // selective picks updateById, which the tests show skips null fields; otherwise
        // alwaysUpdateSomeColumnById, which writes nulls too.
        String statement = SqlHelper.table(clazz).getSqlStatement(selective ? SqlMethod.UPDATE_BY_ID.getMethod() : "alwaysUpdateSomeColumnById");
        return SqlHelper.executeBatch(clazz, log, entityList, batchSize, (sqlSession, entity) -> {
            MapperMethod.ParamMap<T> param = new MapperMethod.ParamMap<>();
            // The update statements read the entity under this parameter name.
            param.put(Constants.ENTITY, entity);
            sqlSession.update(statement, param);
        });
    }
}
