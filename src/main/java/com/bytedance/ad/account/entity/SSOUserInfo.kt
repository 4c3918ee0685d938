/*
 * Holds a user profile: ids, names, picture, employee number, location and department, active
 * flag, email addresses, roles, tenant alias and operator type. Its sixteen private fields have no
 * setters or constructor parameters here, and four getters expose the username, employee id, name
 * and email. equals and hashCode both cover all sixteen fields. Each overridden method first
 * defers to PatchProxy.proxy when it reports isSupported.
 */
package com.bytedance.ad.account.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class SSOUserInfo {
		private var id: String? = null
		private var username: String? = null
		private var picture: String? = null
		private var employee_id: String? = null
		private var name: String? = null
		private var nickname: String? = null
		private var employee_number: Long = 0
		private var work_country: CommonSSOName? = null
		private var is_active = false
		private var email: String? = null
		private var emails: List<String>? = null
		private var roleList: List<String>? = null
		private var tenant_alias: String? = null
		private var work_city: CommonSSOName? = null
		private var department: CommonSSOName? = null
		private var operator_type: String? = null

		/**
		 * Compares the fields one by one in declaration order and returns false at the first
		 * mismatch.
		 */
		override fun equals(other: Any?): Boolean {
				val iPatchRedirect = changeQuickRedirect
				val iPatch = PatchProxy.proxy(arrayOf<Any?>(other), this, iPatchRedirect, false, 120)
				if (iPatch.isSupported) {
						return iPatch.result as Boolean
				}
				if (this === other) {
						return true
				}
				if (other !is SSOUserInfo) {
						return false
				}
				if (id != other.id) {
						return false
				}
				if (username != other.username) {
						return false
				}
				if (picture != other.picture) {
						return false
				}
				if (employee_id != other.employee_id) {
						return false
				}
				if (name != other.name) {
						return false
				}
				if (nickname != other.nickname) {
						return false
				}
				if (employee_number != other.employee_number) {
						return false
				}
				if (work_country != other.work_country) {
						return false
				}
				if (is_active != other.is_active) {
						return false
				}
				if (email != other.email) {
						return false
				}
				// Lists compare element by element in order, so the same emails in a different
				// order make the objects unequal.
				if (emails != other.emails) {
						return false
				}
				if (roleList != other.roleList) {
						return false
				}
				if (tenant_alias != other.tenant_alias) {
						return false
				}
				if (work_city != other.work_city) {
						return false
				}
				// The last two checks are folded into one expression: department must match, and
				// then operator_type decides the result.
				return if (department != other.department) {
						false
				} else operator_type == other.operator_type
		}

		override fun hashCode(): Int {
				val IPatch =
						PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 118)
				if (IPatch.isSupported) {
						return IPatch.result as Int
				}
				// id and username are nullable. Kotlin's Any?.hashCode() gives 0 for null, which
				// is the same result as the "?: 0" form used on the lines below.
				var result = id.hashCode()
				result = 31 * result + username.hashCode()
				result = 31 * result + (picture?.hashCode() ?: 0)
				result = 31 * result + (employee_id?.hashCode() ?: 0)
				result = 31 * result + (name?.hashCode() ?: 0)
				result = 31 * result + (nickname?.hashCode() ?: 0)
				// Long.hashCode mixes the high and low 32 bits of employee_number into one Int.
				result = 31 * result + employee_number.hashCode()
				result = 31 * result + (work_country?.hashCode() ?: 0)
				result = 31 * result + (if (is_active) 1 else 0)
				result = 31 * result + (email?.hashCode() ?: 0)
				result = 31 * result + (emails?.hashCode() ?: 0)
				result = 31 * result + (roleList?.hashCode() ?: 0)
				result = 31 * result + (tenant_alias?.hashCode() ?: 0)
				result = 31 * result + (work_city?.hashCode() ?: 0)
				result = 31 * result + (department?.hashCode() ?: 0)
				result = 31 * result + (operator_type?.hashCode() ?: 0)
				return result
		}

		override fun toString(): String {
				val iPatch =
						PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 121)
				if (iPatch.isSupported) {
						return iPatch.result as String
				}
				return "SSOUserInfo(id=" + id + ", username=" + username + ", picture=" + picture + ", employee_id=" + employee_id + ", name=" + name + ", nickname=" + nickname + ", employee_number=" + employee_number + ", work_country=" + work_country + ", is_active=" + is_active + ", email=" + email + ", emails=" + emails + ", roleList=" + roleList + ", tenant_alias=" + tenant_alias + ", work_city=" + work_city + ", department=" + department + ", operator_type=" + operator_type + ')'
		}

		/**
		 * These are plain functions because the properties are private. Kotlin generates no
		 * getters for private properties, so the names do not clash.
		 */
		fun getUsername():String?{
				return username
		}

		fun getEmployeeId():String?{
				return employee_id
		}

		fun getName():String?{
				return name
		}

		fun getEmail():String?{
				return email
		}

		/**
		 * Shared by equals, hashCode and toString as the redirect passed to PatchProxy.proxy. It
		 * starts as null.
		 */
		companion object {
				@JvmField
				var changeQuickRedirect: ChangeQuickRedirect? = null
		}
}
