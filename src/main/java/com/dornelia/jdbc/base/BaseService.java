package com.dornelia.jdbc.base;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Each batch method takes the entity class explicitly, so one service can handle any entity type.
 */
public interface BaseService {


    /**
     * 批量插入
     * @param clazz Class z
     * @param entityList entityList
     * @param <T> 泛型
     * @return List
     */
    @Transactional (rollbackFor = Exception.class)
    default <T> List<T> insertBatch(Class<T> clazz, List<T> entityList) {
      // Uses batches of 1000 rows. rollbackFor makes checked exceptions roll back as well as
      // runtime ones.
      return insertBatch(clazz,entityList,1000);
   }
    /**
     * 批量插入
     * @param clazz Class z
     * @param entityList entityList
     * @param batchSize batchSize
     * @param <T> 泛型
     * @return List
     */
    <T> List<T>  insertBatch(Class<T> clazz, List<T> entityList, int batchSize);

    /**
     * 批量更新
     * @param clazz  Class z
     * @param entityList entityList
     * @param <T> 泛型
     * @return boolean
     */
    @Transactional (rollbackFor = Exception.class)
    default <T> boolean updateBatchById(Class<T> clazz, List<T> entityList){
        // Selective update with batches of 1000 rows.
        return updateBatchById(clazz,entityList,1000,true);
    }
    /**
     * 批量更新(全部空字段)
     * @param clazz  Class z
     * @param entityList entityList
     * @param <T> 泛型
     * @return boolean
     */
    @Transactional (rollbackFor = Exception.class)
    default <T> boolean updateAllColumnBatchById(Class<T> clazz, List<T> entityList){
        // Same call as updateBatchById except that selective is false, which is the only
        // difference between the two defaults.
        return updateBatchById(clazz,entityList,1000,false);
    }
    /**
     * 批量更新
     * @param clazz Class z
     * @param entityList entityList
     * @param batchSize batchSize
     * @param <T> 泛型
     * @param selective selective
     * @return boolean
     */
    <T> boolean updateBatchById(Class<T> clazz, List<T> entityList,int batchSize,boolean selective);

}
