/*
 * Dagger binding that creates NtpSystemTime with its no-argument constructor and then fills its
 * package-visible mmfSystemTime field. The linker must call attach first, because until then the
 * MmfSystemTime binding is null.
 */
package com.velvadex.android.time;

import com.velvadex.android.common.MmfSystemTime;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class NtpSystemTime$$InjectAdapter extends Binding<NtpSystemTime>
{
    private Binding<MmfSystemTime> mmfSystemTime;

    public NtpSystemTime$$InjectAdapter() {
        super("com.velvadex.android.time.NtpSystemTime", "members/com.velvadex.android.time.NtpSystemTime", true, NtpSystemTime.class);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override()
    public void attach(Linker l) {
        this.mmfSystemTime = (Binding<MmfSystemTime>)((Binding)l.requestBinding("com.velvadex.android.common.MmfSystemTime", NtpSystemTime.class, this.getClass().getClassLoader()));
    }

    @Override()
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only a members dependency is listed, since get passes no constructor arguments.
        injectMembersBindings.add(this.mmfSystemTime);
    }

    @Override()
    public NtpSystemTime get() {
        NtpSystemTime result = new NtpSystemTime();
        // get reuses injectMembers, so both paths set the field the same way.
        this.injectMembers(result);
        return result;
    }

    @Override()
    public void injectMembers(NtpSystemTime object) {
        object.mmfSystemTime = this.mmfSystemTime.get();
    }
}
