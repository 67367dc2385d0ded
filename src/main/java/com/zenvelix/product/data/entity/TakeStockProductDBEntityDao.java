/*
 * greenDAO data access object that stores stock-take product rows in one SQLite table keyed by the
 * product_id string. Properties gives each column an ordinal that must stay in step with the
 * CREATE TABLE column order, the 1-based bind indexes in bindValues and the 0-based cursor offsets
 * in readEntity. Writes go through bindValues and reads through readEntity and readKey. The key
 * always comes from the entity itself, never from a generated row id. Null text fields are skipped
 * when binding, while the four int columns are always bound.
 */
package com.zenvelix.product.data.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;


/**
 * DAO for table "TAKE_STOCK_PRODUCT_DBENTITY".
 */
public class TakeStockProductDBEntityDao extends AbstractDao<TakeStockProductDBEntity, String> {

	/**
	 * The same table name is also written out in the createTable and dropTable SQL, so all three
	 * must change together.
	 */
	public static final String TABLENAME = "TAKE_STOCK_PRODUCT_DBENTITY";

	/**
	 * Properties of entity TakeStockProductDBEntity.
	 */
	public static class Properties {

		/**
		 * Ordinal 0 with the primary-key flag set to true makes this text column the key greenDAO
		 * uses for loads, updates and deletes.
		 */
		public final static Property Product_id = new Property(0, String.class, "product_id", true,
				"PRODUCT_ID");
		public final static Property Product_name = new Property(1, String.class, "product_name",
				false, "PRODUCT_NAME");
		public final static Property Image = new Property(2, String.class, "image", false,
				"IMAGE");
		public final static Property Price = new Property(3, String.class, "price", false,
				"PRICE");
		public final static Property Price_single = new Property(4, String.class,
				"price_single", false, "PRICE_SINGLE");
		/**
		 * The int properties map to NOT NULL INTEGER columns, so they are bound and read without
		 * any null handling.
		 */
		public final static Property Stock = new Property(5, int.class, "stock", false, "STOCK");
		public final static Property Stock_single = new Property(6, int.class, "stock_single", false,
				"STOCK_SINGLE");
		public final static Property Description = new Property(7, String.class, "description",
				false, "DESCRIPTION");
		public final static Property SelectNum = new Property(8, int.class, "selectNum", false,
				"SELECT_NUM");
		public final static Property SelectKeNum = new Property(9, int.class, "selectKeNum", false,
				"SELECT_KE_NUM");
		public final static Property Parent_id = new Property(10, String.class, "parent_id", false,
				"PARENT_ID");
	}


	/**
	 * Both constructors only forward to AbstractDao; the second also ties the DAO to a DaoSession.
	 */
	public TakeStockProductDBEntityDao(DaoConfig config) {
		super(config);
	}

	public TakeStockProductDBEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
		// on an existing schema; with false, an existing table makes execSQL fail.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"TAKE_STOCK_PRODUCT_DBENTITY\" (" +
				"\"PRODUCT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: product_id
				"\"PRODUCT_NAME\" TEXT," + // 1: product_name
				"\"IMAGE\" TEXT," + // 2: image
				"\"PRICE\" TEXT," + // 3: price
				"\"PRICE_SINGLE\" TEXT," + // 4: price_single
				"\"STOCK\" INTEGER NOT NULL ," + // 5: stock
				"\"STOCK_SINGLE\" INTEGER NOT NULL ," + // 6: stock_single
				"\"DESCRIPTION\" TEXT," + // 7: description
				"\"SELECT_NUM\" INTEGER NOT NULL ," + // 8: selectNum
				"\"SELECT_KE_NUM\" INTEGER NOT NULL ," + // 9: selectKeNum
				"\"PARENT_ID\" TEXT);"); // 10: parent_id
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Likewise, with ifExists true, dropping a table that is missing does nothing.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAKE_STOCK_PRODUCT_DBENTITY\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(DatabaseStatement stmt, TakeStockProductDBEntity entity) {
		// A reused statement keeps its old bindings, so clearing them first makes any null field
		// skipped below bind as SQL NULL rather than the previous entity's value.
		stmt.clearBindings();

		String product_id = entity.getProduct_id();
		if (product_id != null) {
			// Bind indexes are 1-based, one above the Properties ordinal: product_id has ordinal 0
			// and binds at index 1.
			stmt.bindString(1, product_id);
		}

		String product_name = entity.getProduct_name();
		if (product_name != null) {
			stmt.bindString(2, product_name);
		}

		String image = entity.getImage();
		if (image != null) {
			stmt.bindString(3, image);
		}

		String price = entity.getPrice();
		if (price != null) {
			stmt.bindString(4, price);
		}

		String price_single = entity.getPrice_single();
		if (price_single != null) {
			stmt.bindString(5, price_single);
		}
		// Stock and stock_single are bound without a null check, to match their NOT NULL columns.
		stmt.bindLong(6, entity.getStock());
		stmt.bindLong(7, entity.getStock_single());

		String description = entity.getDescription();
		if (description != null) {
			stmt.bindString(8, description);
		}
		stmt.bindLong(9, entity.getSelectNum());
		stmt.bindLong(10, entity.getSelectKeNum());

		String parent_id = entity.getParent_id();
		if (parent_id != null) {
			stmt.bindString(11, parent_id);
		}
	}

	/**
	 * Binds exactly as the DatabaseStatement overload does, but for the Android SQLiteStatement
	 * path; any edit to one must be mirrored in the other.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, TakeStockProductDBEntity entity) {
		stmt.clearBindings();

		String product_id = entity.getProduct_id();
		if (product_id != null) {
			stmt.bindString(1, product_id);
		}

		String product_name = entity.getProduct_name();
		if (product_name != null) {
			stmt.bindString(2, product_name);
		}

		String image = entity.getImage();
		if (image != null) {
			stmt.bindString(3, image);
		}

		String price = entity.getPrice();
		if (price != null) {
			stmt.bindString(4, price);
		}

		String price_single = entity.getPrice_single();
		if (price_single != null) {
			stmt.bindString(5, price_single);
		}
		stmt.bindLong(6, entity.getStock());
		stmt.bindLong(7, entity.getStock_single());

		String description = entity.getDescription();
		if (description != null) {
			stmt.bindString(8, description);
		}
		stmt.bindLong(9, entity.getSelectNum());
		stmt.bindLong(10, entity.getSelectKeNum());

		String parent_id = entity.getParent_id();
		if (parent_id != null) {
			stmt.bindString(11, parent_id);
		}
	}

	/** @inheritdoc */
	@Override
	public String readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor row, and the key is the first
		// of them.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public TakeStockProductDBEntity readEntity(Cursor cursor, int offset) {
		// Builds the entity through the all-fields constructor in Properties order. Text columns
		// turn SQL NULL into null, and int columns are read directly; for example, with offset 0,
		// stock is read from column 5.
		TakeStockProductDBEntity entity = new TakeStockProductDBEntity(
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // product_id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // product_name
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // price
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price_single
				cursor.getInt(offset + 5), // stock
				cursor.getInt(offset + 6), // stock_single
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
				cursor.getInt(offset + 8), // selectNum
				cursor.getInt(offset + 9), // selectKeNum
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // parent_id
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, TakeStockProductDBEntity entity, int offset) {
		// Fills an existing entity in place, using the same column mapping as the
		// constructor-based variant.
		entity.setProduct_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setProduct_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPrice_single(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setStock(cursor.getInt(offset + 5));
		entity.setStock_single(cursor.getInt(offset + 6));
		entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setSelectNum(cursor.getInt(offset + 8));
		entity.setSelectKeNum(cursor.getInt(offset + 9));
		entity.setParent_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
	}

	/** @inheritdoc */
	@Override
	protected final String updateKeyAfterInsert(TakeStockProductDBEntity entity, long rowId) {
		// Returns the entity's own product_id and ignores rowId, because the primary key is a text
		// column rather than the SQLite row id.
		return entity.getProduct_id();
	}

	/** @inheritdoc */
	@Override
	public String getKey(TakeStockProductDBEntity entity) {
		// A null entity gives a null key instead of an exception.
		if (entity != null) {
			return entity.getProduct_id();
		}
		else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(TakeStockProductDBEntity entity) {
		// Requires a non-null entity; an entity counts as having a key only when product_id is
		// set.
		return entity.getProduct_id() != null;
	}

	/** @inheritdoc */
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}

}
