/*
 * Writes a bean that has exactly eight field writers, kept in separate fields. findFieldWriter
 * compares a name hash against each writer in list order. writeObject merges its own writeFeatures
 * with the caller's flags and writer.b.h, then takes one path. That path is writeWithReference or
 * writeWithType when writer.e is set, writeArrayMapping when flag 8 is set, or writeBean when
 * canWriteFast allows. Otherwise it writes a P/m pair around optional type info and the eight
 * writeValue calls.
 */
package json.writer;

import com.alibaba.fastjson2.a0_2;

import java.lang.reflect.Type;
import java.util.List;

public final class ObjectFieldsWriter
		extends ObjectWriterBase {
	public final FieldWriter fieldWriter0;
	public final FieldWriter fieldWriter1;
	public final FieldWriter fieldWriter2;
	public final FieldWriter fieldWriter3;
	public final FieldWriter fieldWriter4;
	public final FieldWriter fieldWriter5;
	public final FieldWriter fieldWriter6;
	public final FieldWriter fieldWriter7;

	/**
	 * The list must hold at least eight FieldWriter entries, or get throws
	 * IndexOutOfBoundsException. Entries past index 7 get no field here, although the whole list
	 * still goes to the superclass.
	 */
	public ObjectFieldsWriter(Class clazz, String typeKey, String typeName, long features, List list) {
		super(clazz, typeKey, typeName, features, list);
		this.fieldWriter0 = (FieldWriter) list.get(0);
		this.fieldWriter1 = (FieldWriter) list.get(1);
		this.fieldWriter2 = (FieldWriter) list.get(2);
		this.fieldWriter3 = (FieldWriter) list.get(3);
		this.fieldWriter4 = (FieldWriter) list.get(4);
		this.fieldWriter5 = (FieldWriter) list.get(5);
		this.fieldWriter6 = (FieldWriter) list.get(6);
		this.fieldWriter7 = (FieldWriter) list.get(7);
	}

	@Override
	public final FieldWriter findFieldWriter(long hash) {
		// The writers are checked in order, so if two share a hash the earlier one wins; null
		// means no writer has this hash.
		if (hash == this.fieldWriter0.nameHash) {
			return this.fieldWriter0;
		}
		if (hash == this.fieldWriter1.nameHash) {
			return this.fieldWriter1;
		}
		if (hash == this.fieldWriter2.nameHash) {
			return this.fieldWriter2;
		}
		if (hash == this.fieldWriter3.nameHash) {
			return this.fieldWriter3;
		}
		if (hash == this.fieldWriter4.nameHash) {
			return this.fieldWriter4;
		}
		if (hash == this.fieldWriter5.nameHash) {
			return this.fieldWriter5;
		}
		if (hash == this.fieldWriter6.nameHash) {
			return this.fieldWriter6;
		}
		if (hash == this.fieldWriter7.nameHash) {
			return this.fieldWriter7;
		}
		return null;
	}

	@Override
	public final void writeObject(a0_2 writer, Object object, Object fieldName, Type type, long features) {
		long mergedFeatures = features | this.writeFeatures;
		// contextFeatures adds writer.b.h to the merged flags and drives the 8, 4 and 2 checks,
		// while only mergedFeatures is passed on to writeArrayMapping.
		long contextFeatures = mergedFeatures | writer.b.h;
		boolean beanToArray = (contextFeatures & 8L) != 0L;
		// When writer.e is set, flag 8 still picks which method runs, but that method gets the
		// caller's features, not the merged ones.
		if (writer.e) {
			if (beanToArray) {
				this.writeWithReference(writer, object, fieldName, type, features);
			} else {
				this.writeWithType(writer, object, fieldName, type, features);
			}
			return;
		}
		if (beanToArray) {
			this.writeArrayMapping(writer, object, fieldName, type, mergedFeatures);
			return;
		}
		if (!this.fieldsWritten) {
			if ((contextFeatures & 4L) != 0L) {
				this.validateFeatures();
				throw null;
			}
			// With fieldsWritten false and flag 2 set, G0 is written in place of the whole object.
			if ((contextFeatures & 2L) != 0L) {
				writer.G0();
				return;
			}
		}
		if (this.canWriteFast(writer)) {
			// The fast path is given 0 instead of the caller's features.
			this.writeBean(writer, object, fieldName, type, 0L);
			return;
		}
		writer.P();
		// Type info is written when bit 512 is in the merged flags, or when C approves this object
		// under the caller's features.
		if ((512L & mergedFeatures) != 0L || writer.C(object, features)) {
			this.writeTypeInfo(writer);
		}
		// Each field writer writes its own value, so this sequence fixes the field order in the
		// output.
		this.fieldWriter0.writeValue(writer, object);
		this.fieldWriter1.writeValue(writer, object);
		this.fieldWriter2.writeValue(writer, object);
		this.fieldWriter3.writeValue(writer, object);
		this.fieldWriter4.writeValue(writer, object);
		this.fieldWriter5.writeValue(writer, object);
		this.fieldWriter6.writeValue(writer, object);
		this.fieldWriter7.writeValue(writer, object);
		writer.m();
	}
}
