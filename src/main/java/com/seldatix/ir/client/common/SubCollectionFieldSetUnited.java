/*
 * Holds one setting manager per sub collection and answers lookups across them by collection id,
 * matched without regard to case. Each manager's position in the array is also the column used in
 * each mapped schema's id list, which links getSubSchemaListInUnion to the order of construction.
 * getSubFieldList and contain build method names from fieldType at run time and invoke them by
 * reflection. serialize writes a count followed by length-prefixed blocks, and deserialize reads
 * the same layout back into a new array.
 */
package com.seldatix.ir.client.common;

import com.seldatix.ir.util.io.FastByteArrayInputStream;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.CollectionSetting;
import com.seldatix.ir.common.setting.collection.MappedSchemaType;
import com.seldatix.ir.common.setting.collection.SchemaFieldIdType;
import com.seldatix.ir.common.setting.collection.SchemaSetting;
import com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager;
import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.io.FastByteArrayOutputStream;
import com.seldatix.ir.util.msg.Transmitable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubCollectionFieldSetUnited extends Transmitable {

	/**
	 * Stays null after the no-arg constructor until deserialize fills it; serialize writes a null
	 * array as a count of zero.
	 */
	private SingleCollectionSettingManager[] singleCnManagers;
	
	public SubCollectionFieldSetUnited() {}
	
	/**
	 * Sizes the array by collectionIDs.length and reads the manager from cnObjs at the same index,
	 * so cnObjs needs at least that many entries; the ids themselves are not stored.
	 */
	public SubCollectionFieldSetUnited(String[] collectionIDs, Object[] cnObjs) throws IRException {		
		singleCnManagers = new SingleCollectionSettingManager[collectionIDs.length];
		for (int i = 0; i < collectionIDs.length; i++) {
			singleCnManagers[i] = SingleCollectionSettingManager.readFromObject(cnObjs[i]);			
		}
	}
	
	/**
	 * Linear search that returns the first case-insensitive match, for example "NEWS" matching id
	 * "news", or -1 when none matches.
	 */
	private int getCollectionIndex(String collectionID) {
		int idx = -1;		
		for (int i = 0; i < singleCnManagers.length; i++) {
			CollectionSetting cSetting = singleCnManagers[i].getCollectionSetting();
			if(collectionID.equalsIgnoreCase(cSetting.getId())) return i;
		}
		
		return idx;
	}
	
	/**
	 * Returns an empty list for an unknown sub collection; mapped schemas whose id matches no
	 * schema setting are skipped, so the result can be shorter than mappedSchemaList.
	 */
	public List getSubSchemaListInUnion(String subCollectionID, List mappedSchemaList) throws IRException {
		List fieldList = new ArrayList();
		int cnIdx = getCollectionIndex(subCollectionID);
		if(cnIdx > -1) {									
			SingleCollectionSettingManager cnsm = singleCnManagers[cnIdx];
			List schemaList = cnsm.getAllSchemaSetting();
			for(int i=0; i<mappedSchemaList.size(); i++) {
				MappedSchemaType mst = (MappedSchemaType)mappedSchemaList.get(i);				
				// With the sub collection at index 1, the second SchemaFieldIdType of each mapped
				// schema is used, so every mapped schema needs an entry at cnIdx.
				SchemaFieldIdType sfi = (SchemaFieldIdType)mst.getSchemaFieldId().get(cnIdx);				
				Iterator itrSchema = schemaList.iterator();
				while(itrSchema.hasNext()) {
					SchemaSetting sch = (SchemaSetting)itrSchema.next();
					if(sch.getId().equalsIgnoreCase(sfi.getId())) {
						fieldList.add(sch);
						break;
					}					
				}
			}
			
			return fieldList;
		} else {
			return fieldList;
		}				
	}
		
	/**
	 * Ids come back in array order, so a list index equals the column used by
	 * getSubSchemaListInUnion.
	 */
	public List getSubCollectionIDs() {		
		List subcollections = new ArrayList();		
		for (int i = 0; i < singleCnManagers.length; i++) {
			CollectionSetting cSetting = singleCnManagers[i].getCollectionSetting();						
			subcollections.add(cSetting.getId());	
		}
		return subcollections;
	}
		
	/**
	 * For fieldType "Schema" this invokes getAllSchemaSetting() on the manager. An unknown
	 * collection yields an empty list, but any reflection failure is printed and yields null.
	 */
	public List getSubFieldList(String subCollectionID, String fieldType) {		
		int cnIdx = getCollectionIndex(subCollectionID);
		if (cnIdx < 0) return new ArrayList();
		SingleCollectionSettingManager scsm = singleCnManagers[cnIdx];
		
		String refClass = "com.seldatix.ir.common.setting.manager.SingleCollectionSettingManager";
		String refGetAllFieldMethod = new StringBuffer("getAll").
				append(fieldType).append("Setting").toString();
		try {
			Class cnManagerClass   = Class.forName(refClass);		
			Method getFieldListMethod = cnManagerClass.getMethod(refGetAllFieldMethod, null);
			return (List)getFieldListMethod.invoke(scsm, null);			
		} catch (ClassNotFoundException e) {		
			e.printStackTrace();		 
		} catch (SecurityException e) {		
			e.printStackTrace();		
		} catch (NoSuchMethodException e) {		
			e.printStackTrace();		 
		} catch (IllegalArgumentException e) {		
			e.printStackTrace();		 
		} catch (IllegalAccessException e) {		
			e.printStackTrace();		 
		} catch (InvocationTargetException e) {			 
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * For fieldType "Schema" this calls getSchemaSetting() on each matching CollectionSetting and
	 * compares getId() of every element with fieldID, ignoring case; a reflection failure prints
	 * its trace and returns false.
	 */
	public boolean contain(String subCollectionID, String fieldType, String fieldID) {
		String refClass = new StringBuffer("com.seldatix.ir.common.setting.collection.")
			.append(fieldType).append("Setting").toString();
		String refGetSettingMethod = new StringBuffer("get")
				.append(fieldType).append("Setting").toString();			
		String refGetIdMethod = new StringBuffer("getId").toString();
		try {		
			for (int i = 0; i < singleCnManagers.length; i++) {
				CollectionSetting cSetting = singleCnManagers[i].getCollectionSetting();
				
				if(subCollectionID.equalsIgnoreCase(cSetting.getId())) {					
					Class cnsClass = cSetting.getClass();		
					Method getSettingMethod = cnsClass.getMethod(refGetSettingMethod, null);					
					List fieldList  = (List)getSettingMethod.invoke(cSetting, null);							
					Iterator itr = fieldList.iterator();
					// getId is resolved on the named settings class, so an element of another type
					// makes invoke throw IllegalArgumentException, which ends in false.
					Class fieldClass =Class.forName(refClass);	
					while(itr.hasNext()) {						
						Object field = itr.next();						
						Method getIdMethod = fieldClass.getMethod(refGetIdMethod, null);
						String fieldIdRet = (String)getIdMethod.invoke(field, null);
						if(fieldID.equalsIgnoreCase(fieldIdRet)) {							
							return true;				
						}
					}
				};				
			}
			return false;			
		} catch (SecurityException e) {			
			e.printStackTrace();			
		} catch (NoSuchMethodException e) {			
			e.printStackTrace();			
		} catch (ClassNotFoundException e) {			
			e.printStackTrace();			
		} catch (IllegalArgumentException e) {			
			e.printStackTrace();			
		} catch (IllegalAccessException e) {			
			e.printStackTrace();			
		} catch (InvocationTargetException e) {			
			e.printStackTrace();			
		}		
		return false;		
	}
	
	@Override
	public boolean isNull() {
		return false;
	}

	/**
	 * Each manager is serialized into a buffer first so that its byte length can be written before
	 * its bytes.
	 */
	@Override
	public void serialize(OutputStream out) throws IOException {
		int numCs = (singleCnManagers != null)? singleCnManagers.length : 0;
		ByteUtil.writeInt(out, numCs);
		for (int i = 0; i < numCs; i++) {
			FastByteArrayOutputStream baos = new FastByteArrayOutputStream();
			singleCnManagers[i].serialize(baos);
			int length = baos.length;
			ByteUtil.writeInt(out, length);
			byte[] cnBytes = baos.toByteArray();
			for (int j = 0; j < length; j++) ByteUtil.writeByte(out, cnBytes[j]);			 
		}
	}

	@Override
	public void deserialize(InputStream in) throws IOException {
		int numCs = ByteUtil.readInt(in);
		// A negative count or length means a corrupt stream and stops reading before anything is
		// allocated.
		if (numCs < 0) throw new IOException("Invalid collection count: " + numCs);
		List managers = new ArrayList();
		for (int i = 0; i < numCs; i++) {
			int length = ByteUtil.readInt(in);			
			if (length < 0) throw new IOException("Invalid collection setting length: " + length);
			SingleCollectionSettingManager manager = new SingleCollectionSettingManager();
			FastByteArrayOutputStream cnOut = new FastByteArrayOutputStream();
			// Copying exactly length bytes into a separate buffer keeps a manager from reading
			// past its block, so the stream stays aligned on the next length prefix.
			for (int j = 0; j < length; j++) cnOut.write(ByteUtil.readByte(in));
			FastByteArrayInputStream bais = new FastByteArrayInputStream(cnOut.toByteArray());
			manager.deserialize(bais);			
			managers.add(manager);
		}
		// The field is replaced only after every block is read, so a failure part way leaves the
		// previous array in place.
		singleCnManagers = (SingleCollectionSettingManager[]) managers.toArray(new SingleCollectionSettingManager[managers.size()]);
	}

	@Override
	public Transmitable getInstance() {
		// The new instance's array stays null until deserialize is called on it.
		return new SubCollectionFieldSetUnited();
	}	
		
}
